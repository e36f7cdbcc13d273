package app.guide;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.dialog2.ActionDialogFragment;
import app.res3.AppSession;
import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.main.activity.MainActivity;
import standin.ServerCase;
import standin.State;

/** The "me" tab: hiding the online status asks first, then the server keeps the switch. */
@RunWith(RobolectricTestRunner.class)
public class MainMeViewHolderTest extends ServerCase {
    @Test
    public void hidingOnlineStatusReachesServer() throws Exception {
        State.User user = server.state.newUser("9876500003");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);
        // what the launcher leaves in the session
        AppSession.getInstance().user = JSON.parseObject(user.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(4);
        MainMeViewHolder me = (MainMeViewHolder) activity.getPages()[4];
        me.ivShowOnline.performClick();
        ShadowLooper.idleMainLooper();

        ActionDialogFragment dialog = (ActionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("closeDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> user.profile.containsKey("isdisturb"));
        assertEquals(0, user.profile.getIntValue("isdisturb"));
    }
}
