package com.galnovo.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.event.EventBusHelper;
import app.res3.AppSession;
import res.R;
import standin.StandInServer;
import standin.State;

/** The new-user guide: the base-info page's answers reach the server (User.SetUserRegExtra) and the guide closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, user.profile.getIntValue("sex"));
        assertEquals("Ravi", user.profile.getString("user_nicename"));
        assertEquals("1995-04-02", user.profile.getString("birthday"));
    }
}
