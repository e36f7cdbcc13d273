package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.galnovo.common.bean.UserBean;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.activity.MainActivity;
import com.google.cloud.android.speech.SpeechService;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ixvotro.AnchorCallLauncher;
import standin.MatchAccess;
import standin.ServerCase;
import standin.StandInServer;
import standin.State;

/**
 * A 1v1 call: the caller, started from the launcher with a stored login, calls an anchor from the call launcher, the anchor answers, each minute is
 * charged, and the call ends when the caller's balance runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatV2AudienceActivityTest extends ServerCase {

    /** The caller calls Asha (anchor) from the call launcher and she answers: the first minute is charged. */
    static ChatV2AudienceActivity answeredCall(StandInServer server, State.User caller, State.User anchor) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        caller.profile.put("coin", 130);
        anchor.profile.put("price_video", 60);
        startSession();

        UserBean bean = new UserBean();
        bean.setId(anchor.id);
        bean.setUserNiceName("Asha");
        new AnchorCallLauncher(app, anchor.id, "achorpage").checkAudienceCall(anchor.id, 1, bean, "achorpage_call");
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ChatV2AudienceActivity screen = Robolectric.buildActivity(ChatV2AudienceActivity.class, opened[0]).setup().get();
        MatchAccess.anchorAnswers(server, anchor, caller.id, screen.audienceParam.getRoomId());
        waitFor(() -> caller.profile.getIntValue("coin") == 70);
        return screen;
    }

    @Test
    public void answeredCallIsChargedUntilTheBalanceRunsOut() throws Exception {
        State.User caller = storedUser(server);
        State.User anchor = server.state.newUser("9876500092");
        anchor.token = server.state.newToken();
        ChatV2AudienceActivity screen = answeredCall(server, caller, anchor);
        String showId = screen.audienceParam.getRoomId();
        assertEquals(70, caller.profile.getIntValue("coin"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> caller.profile.getIntValue("coin") == 10);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> screen.getSecondBackGuard() != null);

        assertNotNull(screen.getSecondBackGuard()); // the call has ended: its rating shows
        assertEquals(2, MatchAccess.callStatus(server, showId));
        assertEquals(10, caller.profile.getIntValue("coin"));
        assertEquals(120, anchor.profile.getIntValue("votes"));
    }

    /** The user of the login stored on the device (StartApp.storeLogin); the app is not started yet. */
    public static State.User storedUser(StandInServer server) {
        return server.state.usersById.get(StartApp.storeLogin(server));
    }

    /** The app started from the launcher with the stored login, up to the main screen and its IM login; the call screen can bind its speech service. */
    public static MainActivity startSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the call screen binds the speech service; on a device the system hands over its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.setupService(SpeechService.class).onBind(null));
        MainActivity main = (MainActivity) StartApp.launch(false); // its start logs in to IM
        waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED);
        return main;
    }
}
