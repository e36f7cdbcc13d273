/*
 * Logs a user in on the test server, creates two senders, launches to the main screen and waits
 * until IM reports logged in. It then lists the app's process as cached in the shadow activity
 * manager so the app looks backgrounded, sends a text from each sender, and waits for a
 * notification posted under each sender's uid as its notification id. Each notification's content
 * intent is then sent, and the next started activity must be the chat, with toUid naming that
 * sender.
 */
package com.galnovo.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.activity.ChatRoomActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** Messages from two senders that come in while the app is in the background are notified; a tap on each opens the chat with its sender. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest extends ServerCase {
    @Test
    public void eachSendersNotificationOpensHisChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String me = StartApp.storeLogin(server);
        State.User first;
        State.User second;
        synchronized (server.state) {
            first = server.state.newUser("5550102");
            first.token = server.state.newToken();
            second = server.state.newUser("5550105");
            second.token = server.state.newToken();
        }
        StartApp.launch(false);
        // the main screen logged in to IM with the sig the login kept
        assertTrue(StartApp.waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED ? true : null, 5000));
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = app.getApplicationInfo().processName;
        // IMPORTANCE_CACHED marks the process as not in the foreground; its name is set to the
        // app's own process name so the entry is taken as this app.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));

        ImModuleAccess.send(server, first.id, me, "are you there?");
        ImModuleAccess.send(server, second.id, me, "hello?");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the sender's uid parsed as an int, so each sender has his own
        // notification; a uid that is not a number would throw here.
        Notification fromFirst = StartApp.waitFor(() -> shadowOf(manager).getNotification(Integer.parseInt(first.id)), 5000);
        Notification fromSecond = StartApp.waitFor(() -> shadowOf(manager).getNotification(Integer.parseInt(second.id)), 5000);
        assertEquals("are you there?", shadowOf(fromFirst).getContentText().toString());

        // Each tap takes the next started activity from the shadow's queue, so the taps run one at
        // a time and each reads the intent its own send started.
        assertEquals(first.id, tap(fromFirst).getStringExtra("toUid"));
        assertEquals(second.id, tap(fromSecond).getStringExtra("toUid"));
    }

    /** Sends the notification's PendingIntent as a tap does; returns the screen it starts. */
    private static Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Polls getNextStartedActivity until it returns an intent, for up to 5 s, then checks that
        // the started component is the chat screen.
        Intent opened = StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 5000);
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
