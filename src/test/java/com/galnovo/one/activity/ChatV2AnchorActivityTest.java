/*
 * Plays the anchor's side of a 1v1 call. The device's stored login belongs to the anchor, and a
 * second server user with coins invites her through MatchAccess. In the foreground, the invite
 * starts the call screen: the test builds that intent into an activity, clicks accept, and checks
 * the call status on the server and the answer signal sent to the caller. With the process
 * reported as cached, the invite instead becomes a single notification whose data CallNotifier
 * holds, and the caller's cancel clears both.
 */
package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.chat3.ChatV2AnchorPlayAndPushFragment;
import app.im.call.CallNotifier;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.common.bean.ChatV2AnchorParam;
import drawable.R;
import standin.ImModuleAccess;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/**
 * A user calls the anchor (started from the launcher with a stored login): the invite opens the anchor's call screen,
 * and her answer connects the call on both sides; in the background it rings in a notification until the caller gives up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatV2AnchorActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        // Each test starts the app through startSession, so the process is ended afterwards.
        StartApp.endProcess();
    }

    @Test
    public void inviteOpensTheCallScreenAndTheAnchorAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        State.User anchor = ChatV2AudienceActivityTest.storedUser(server);
        State.User caller = server.state.newUser("9876500094");
        caller.token = server.state.newToken();
        caller.profile.put("coin", 100);
        ChatV2AudienceActivityTest.startSession();

        String showId = MatchAccess.callerInvites(server, caller, anchor.id);
        Intent[] opened = new Intent[1];
        // The one-element array keeps the intent that the poll found, because a lambda can only
        // capture effectively final locals and getNextStartedActivity removes the intent it
        // returns.
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ChatV2AnchorActivity screen = Robolectric.buildActivity(ChatV2AnchorActivity.class, opened[0]).setup().get();
        assertEquals(caller.id, screen.anchorParam.getAudienceId());

        screen.findViewById(R.id.chat_v2_anchor_incoming_call_fragment_accept_button).performClick();
        ChatV2AnchorPlayAndPushFragment call = (ChatV2AnchorPlayAndPushFragment) screen.getFirstBackGuard();
        // Both conditions are awaited together: the fragment's state changes locally, while the
        // caller's signal arrives through the server.
        waitFor(() -> call.getCallState2() == 1 && ImModuleAccess.lastSignal(server, caller.id, "call") != null);
        assertEquals(1, MatchAccess.callStatus(server, showId));
        assertEquals(1, call.getCallState2()); // the anchor's side is in the call
        JSONObject answer = ImModuleAccess.lastSignal(server, caller.id, "call"); // the caller's side plays her stream
        // The pull stream name joins the show id and the anchor's id with an underscore; for
        // example, show "abc" and anchor 100001 give "abc_100001".
        assertEquals(11, answer.getIntValue("action"));
        assertEquals(showId + "_" + anchor.id, answer.getString("pull"));
    }

    @Test
    public void inTheBackgroundTheInviteRingsUntilTheCallerCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        State.User anchor = ChatV2AudienceActivityTest.storedUser(server);
        State.User caller = server.state.newUser("9876500096");
        caller.token = server.state.newToken();
        caller.profile.put("coin", 100);
        ChatV2AudienceActivityTest.startSession();
        // Reporting the app's own process as cached makes the app appear to be in the background,
        // and this test expects a notification instead of a started screen in that case.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));

        String showId = MatchAccess.callerInvites(server, caller, anchor.id);
        waitFor(() -> shadowOf(notifications).size() == 1);
        // No screen was started; the invite only rang as a notification.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The notifier keeps the invite's parameters, and their room id is the show id that the
        // invite returned.
        assertEquals(showId, ((ChatV2AnchorParam) CallNotifier.Companion.getInstance().getCallData()).getRoomId());

        MatchAccess.callerCancels(server, caller, anchor.id);
        waitFor(() -> shadowOf(notifications).size() == 0);
        assertNull(CallNotifier.Companion.getInstance().getCallData());
    }
}
