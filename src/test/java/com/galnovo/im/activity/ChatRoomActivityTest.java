package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.chatroom.ChatRoomViewHolder;
import app.im.call.StringRes;

import com.galnovo.flipmatch.StartApp;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** The one-to-one chat: an empty message is refused; a typed text goes through IM to the peer. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest extends ServerCase {
    @Test
    public void typedTextReachesThePeer() throws Exception {
        String me = StartApp.storeLogin(server);
        State.User user = server.state.usersById.get(me);
        State.User peer;
        synchronized (server.state) {
            peer = server.state.newUser("5550104");
            peer.profile.put("id", peer.id);
            user.profile.put("isvip", 1); // a VIP may message without limits
        }
        StartApp.launch(false); // the main screen logs in to IM
        assertTrue(StartApp.waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.TIM_STATUS_LOGINED ? true : null, 5000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("toUid", peer.id).putExtra("inNeedGetUserInfoFirst", true);
        ChatRoomActivity screen = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        ChatRoomViewHolder room = StartApp.waitFor(() -> screen.presenter, 5000);
        assertNotNull(room);

        room.sendBtn.performClick();
        assertEquals(screen.getString(StringRes.content_empty), ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        room.inputEdit.setText("hello there");
        room.sendBtn.performClick();
        assertEquals("hello there", StartApp.waitFor(() -> ImModuleAccess.lastText(server, peer.id), 5000));
        assertEquals("", room.inputEdit.getText().toString());
    }
}
