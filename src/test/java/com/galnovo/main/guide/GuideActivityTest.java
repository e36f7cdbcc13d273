package com.galnovo.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import app.res3.AppSession;
import res.R;
import standin.ServerCase;
import standin.State;

/** The new-user guide: the base-info page's answers reach the server (User.SetUserRegExtra) and the guide closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ServerCase {
    @Test
    public void baseInfoIsSentAndGuideCloses() throws Exception {
        State.User user = server.state.newUser("9876500001");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount()); // the start page and the base-info page

        // What the base-info page keeps when its gender dialog is confirmed.
        GuideUploadData.getInstance().user_nickname = "Ravi";
        GuideUploadData.getInstance().birthday = "1995-04-02";
        GuideUploadData.getInstance().sex = 1;
        GuideWrapPosition done = new GuideWrapPosition(2);
        done.finishFromCommonBaseInfoPage = true;
        EventBusHelper.getDefault().post(done);

        waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(1, user.profile.getIntValue("sex"));
        assertEquals("Ravi", user.profile.getString("user_nicename"));
        assertEquals("1995-04-02", user.profile.getString("birthday"));
    }
}
