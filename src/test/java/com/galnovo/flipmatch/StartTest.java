package com.galnovo.flipmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.common.AppPrefs;
import app.dialog2.RetryNetworkDialog;
import app.event.EventBusHelper;
import app.res3.AppSession;

import com.galnovo.flipmatch.activity.LauncherActivity;
import com.galnovo.im.activity.ChatRoomActivity;
import com.galnovo.main.activity.LoginActivityV2;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.guide.GuideActivity;
import com.galnovo.main.guide.GuideUploadData;
import com.galnovo.main.guide.GuideWrapPosition;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FacebookModule;
import standin.ServerCase;
import standin.State;

/** The start: launcher to login, launcher to main with a stored login, a new user's phone login through the guide to main with IM logged in, a known user's Facebook login to main, a new one's to the guide with his Facebook picture as avatar, a tapped push on to its chat, and the launcher's retry dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
        // The preferences object lives as long as the process: a login stored by one test is gone in the next.
        AppPrefs.getInstance().prefs.edit().clear().commit();
    }

    @Test
    public void launchOpensLoginThenMainOnceLoggedIn() throws Exception {
        assertEquals(LoginActivityV2.class, StartApp.launch(false).getClass());
        StartApp.storeLogin(server);
        assertEquals(MainActivity.class, StartApp.launch(false).getClass());
    }

    @Test
    public void newUserLogsInByPhoneThroughGuideToMainWithIm() throws Exception {
        Activity guide = StartApp.logInByPhone(server, StartApp.launch(false), "2015550123");
        assertEquals(GuideActivity.class, guide.getClass());
        // What the guide's base-info page posts when its gender dialog is confirmed.
        GuideUploadData.getInstance().user_nickname = "Ravi";
        GuideUploadData.getInstance().birthday = "1995-04-02";
        GuideUploadData.getInstance().sex = 1;
        GuideWrapPosition done = new GuideWrapPosition(2);
        done.finishFromCommonBaseInfoPage = true;
        EventBusHelper.getDefault().post(done);
        assertEquals(MainActivity.class, StartApp.next().getClass());
        assertTrue(StartApp.waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED ? true : null, 10000));
    }

    @Test
    public void knownUserLogsInWithFacebookToMain() throws Exception {
        String account = FacebookModule.signIn(server, "Ravi");
        State.User user;
        synchronized (server.state) { // he logged in with this account before
            user = server.state.newUser(null);
            user.profile.put("id", user.id);
            user.profile.put("sex", 1);
            server.state.usersByOpenId.put(account, user);
        }
        assertEquals(MainActivity.class, logInWithFacebook().getClass());
        assertEquals(user.id, AppSession.getInstance().getUid());
    }

    @Test
    public void newUsersFacebookPictureIsHisAvatar() throws Exception {
        String account = FacebookModule.signIn(server, "Asha");
        assertEquals(GuideActivity.class, logInWithFacebook().getClass());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/facebook/picture/" + account + "?type=large",
                AppSession.getInstance().getUser().getAvatar());
    }

    /** The login screen's Facebook button, with the account signed in on the device; returns the screen the login opens. */
    private static Activity logInWithFacebook() throws Exception {
        Activity login = StartApp.launch(false);
        StartApp.click(login, R.string.start_login_facebook);
        Activity signIn = StartApp.next();
        StartApp.waitFor(() -> signIn.isFinishing() ? true : null, 10000);
        // the system hands the sign-in screen's result back to the login screen
        shadowOf(login).receiveResult(signIn.getIntent(), shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return StartApp.next();
    }

    @Test
    public void tappedPushOpensChatWithItsSender() throws Exception {
        StartApp.storeLogin(server);
        String sender;
        synchronized (server.state) {
            sender = server.state.newUser("5550109").id;
        }
        Activity screen = StartApp.launch(false, new Intent().putExtra("type", "text").putExtra("uid", sender));
        assertEquals(ChatRoomActivity.class, screen.getClass());
        assertEquals(sender, screen.getIntent().getStringExtra("toUid"));
    }

    @Test
    public void failedConfigCallShowsRetryDialog() throws Exception {
        server.stop();
        Activity screen = StartApp.launch(false);
        assertEquals(LauncherActivity.class, screen.getClass());
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("retryNetworkDialog") instanceof RetryNetworkDialog);
    }
}
