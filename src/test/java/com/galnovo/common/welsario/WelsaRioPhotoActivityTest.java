/*
 * Builds a chat photo priced at 30 coins from a second user, opens the chat the way a tapped push
 * does, and taps the photo's row twice. With an empty wallet the confirmed payment starts the
 * recharge screen. After the server sets the wallet to 100, the payment opens
 * WelsaRioPhotoActivity and leaves 70 coins. The photo screen is then built from that intent and
 * unblurred without a second charge.
 */
package com.galnovo.common.welsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.ChatRoomViewHolder;
import app.im.call.IdRes;
import app.res3.ResIds;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.activity.ChatRoomActivity;
import com.tencent.imsdk.TIMManager;

import dialog.PayGuideDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** A paid photo received in the chat: its row opens it; without coins the payment opens the recharge, with coins it is paid and shows. */
@RunWith(RobolectricTestRunner.class)
public class WelsaRioPhotoActivityTest extends ServerCase {
    @Test
    public void chatPhotoIsPaidFromTheWalletAndShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's stored uid becomes me, the receiver of the message.
        String me = StartApp.storeLogin(server);
        State.User owner;
        JSONObject photo;
        // The server reads its state from its own thread, so it is changed under the state's lock.
        synchronized (server.state) {
            owner = server.state.newUser("5550103");
            owner.token = server.state.newToken();
            // The 30 set here is the price that takes the wallet from 100 to 70 later.
            photo = ImModuleAccess.addMedia(server, "photo", owner.id, 30);
        }
        // The owner's custom message: mediaId links the row to the stored photo, and coin is the
        // price the row shows.
        JSONObject robot = new JSONObject();
        robot.put("method", "robot");
        robot.put("action", 31);
        robot.put("mediaId", photo.getString("id"));
        robot.put("thumb", "http://127.0.0.1:18080/p.jpg");
        robot.put("coin", "30");
        robot.put("isPrivate", 1);
        robot.put("duration", 10);
        ImModuleAccess.sendCustom(server, owner.id, me, robot);

        // a tapped push of the owner's message: the main screen logs in to IM and opens his chat
        ChatRoomActivity chat = (ChatRoomActivity) StartApp.launch(false, new Intent().putExtra("type", "photo").putExtra("uid", owner.id));
        assertEquals(TIMManager.TIM_STATUS_LOGINED, TIMManager.getInstance().getLoginStatus());
        // waitFor returns null after 5 s, so a missing presenter fails at the next line.
        ChatRoomViewHolder room = StartApp.waitFor(() -> chat.presenter, 5000);
        View row = StartApp.waitFor(() -> {
            room.messageList.measure(0, 0); // laid out as a frame of the screen lays it out
            room.messageList.layout(0, 0, 1080, 1920);
            // Position 0 holds the only message in the chat.
            RecyclerView.ViewHolder holder = room.messageList.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        }, 5000);
        assertEquals("[Image] 30", ((TextView) row.findViewById(IdRes.text)).getText().toString());

        row.performClick();
        // confirm waits until the ask dialog is showing before its button is pressed.
        confirm(chat).getDialog().findViewById(ResIds.confirm_button).performClick();
        assertNotNull(StartApp.waitFor(() -> shadowOf(app).getNextStartedActivity(), 5000)); // no coins: the recharge

        synchronized (server.state) {
            // The wallet is filled on the server side, so the next payment is the one that
            // succeeds.
            server.state.usersById.get(me).profile.put("coin", 100);
        }
        Thread.sleep(600); // the row ignores a second tap within 500 ms
        row.performClick();
        confirm(chat).getDialog().findViewById(ResIds.confirm_button).performClick();
        // The next started activity must be the photo screen, not a second recharge.
        Intent opened = StartApp.waitFor(() -> shadowOf(app).getNextStartedActivity(), 5000);
        assertEquals(WelsaRioPhotoActivity.class.getName(), opened.getComponent().getClassName());
        // 100 coins less the price of 30 leaves 70.
        assertEquals(70, server.state.usersById.get(me).profile.getIntValue("coin"));

        // The screen is built from the chat's own intent, so it gets the media the chat paid for.
        WelsaRioPhotoActivity screen = Robolectric.buildActivity(WelsaRioPhotoActivity.class, opened).setup().get();
        screen.findViewById(ResIds.burn_after_reading_photo_activity_blur_bg).performClick();
        View content = screen.findViewById(ResIds.burn_after_reading_photo_activity_image_content_group);
        assertTrue(StartApp.waitFor(() -> content.getVisibility() == View.VISIBLE ? true : null, 5000));
        assertEquals(70, server.state.usersById.get(me).profile.getIntValue("coin")); // paid once
    }

    /** The chat's ask before coins are spent, once it shows. */
    private static PayGuideDialogFragment confirm(ChatRoomActivity chat) throws InterruptedException {
        // Returns null until the dialog is showing, so waitFor keeps polling for up to 5 s.
        return StartApp.waitFor(() -> {
            PayGuideDialogFragment ask = (PayGuideDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("PayGuideDialogFragment");
            return ask != null && ask.getDialog() != null && ask.getDialog().isShowing() ? ask : null;
        }, 5000);
    }
}
