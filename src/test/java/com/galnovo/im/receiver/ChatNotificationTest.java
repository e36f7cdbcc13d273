package com.galnovo.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.call.ImMessageHandler;
import app.call.ImMessageHandlerTest;
import app.res3.AppSession;

import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.activity.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** A message that comes in while the app is in the background is notified; tapping it opens the chat with the sender. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest extends ServerCase {
    @Test
    public void backgroundMessageNotifiesAndOpensChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String me = StartApp.storeLogin(server);
        State.User peer;
        synchronized (server.state) {
            peer = server.state.newUser("5550102");
            peer.token = server.state.newToken();
        }
        AppSession.getInstance().uid = me;
        new ImMessageHandler();
        ImMessageHandlerTest.logInIm(server, me);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = app.getApplicationInfo().processName;
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));

        ImModuleAccess.send(server, peer.id, me, "are you there?");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = StartApp.waitFor(() -> shadowOf(manager).getNotification(Integer.parseInt(peer.id)), 5000);
        assertEquals("are you there?", shadowOf(notification).getContentText().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new ChatMessageReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer.id, opened.getStringExtra("toUid"));
    }
}
