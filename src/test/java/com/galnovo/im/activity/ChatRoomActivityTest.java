package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomViewHolder;
import app.im.call.IdRes;
import app.im.call.StringRes;

import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.bean.ImMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** The one-to-one chat, opened from a tapped push: an empty message is refused; a typed text goes through IM to the peer; the menu's block reaches the server and the menu then shows him blocked; a received and a sent image show. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest extends ServerCase {
    @Test
    public void typedTextReachesThePeer() throws Exception {
        String me = StartApp.storeLogin(server);
        State.User user = server.state.usersById.get(me);
        State.User peer;
        synchronized (server.state) {
            peer = server.state.newUser("5550104");
            peer.token = server.state.newToken();
            peer.profile.put("id", peer.id);
            user.profile.put("isvip", 1); // a VIP may message without limits
        }
        File received = File.createTempFile("received", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", received);
        ImModuleAccess.sendImage(server, peer.id, me, received.getPath());
        // a tapped push of the peer's message: the main screen logs in to IM and opens his chat
        ChatRoomActivity screen = (ChatRoomActivity) StartApp.launch(false, new Intent().putExtra("type", "photo").putExtra("uid", peer.id));
        ChatRoomViewHolder room = StartApp.waitFor(() -> screen.presenter, 5000);
        assertNotNull(room);

        room.sendBtn.performClick();
        assertEquals(screen.getString(StringRes.content_empty), ShadowToast.getTextOfLatestToast());
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        room.inputEdit.setText("hello there");
        room.sendBtn.performClick();
        assertEquals("hello there", StartApp.waitFor(() -> ImModuleAccess.lastText(server, peer.id), 5000));
        assertEquals("", room.inputEdit.getText().toString());

        // a received and a sent image show in their rows
        File sent = File.createTempFile("sent", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", sent);
        room.sendImage(sent.getPath());
        assertNotNull(StartApp.waitFor(() -> room.chatAdapter.messages.stream().filter(m -> m.getType() == ImMessageBean.TYPE_IMAGE).count() == 2 ? true : null, 5000));
        for (int i = 0; i < room.chatAdapter.messages.size(); i++) {
            if (room.chatAdapter.messages.get(i).getType() == ImMessageBean.TYPE_IMAGE) {
                int position = i;
                assertNotNull(StartApp.waitFor(() -> {
                    room.messageList.measure(0, 0);
                    room.messageList.layout(0, 0, 1080, 1920);
                    RecyclerView.ViewHolder row = room.messageList.findViewHolderForAdapterPosition(position);
                    return row == null ? null : ((ImageView) row.itemView.findViewById(IdRes.img)).getDrawable();
                }, 5000));
            }
        }

        // the menu's block: once the server has blocked him, the menu offers "Blocked"
        screen.findViewById(IdRes.btn_option_more).performClick();
        TextView block = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(IdRes.container)).getChildAt(0);
        assertEquals(screen.getString(StringRes.black), block.getText().toString());
        block.performClick();
        assertNotNull(StartApp.waitFor(() -> room.blacked ? true : null, 5000));
        assertTrue(server.settings.blocked.get(me).contains(peer.id));
        screen.findViewById(IdRes.btn_option_more).performClick();
        TextView blocked = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(IdRes.container)).getChildAt(0);
        assertEquals(screen.getString(StringRes.black_ing), blocked.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }
}
