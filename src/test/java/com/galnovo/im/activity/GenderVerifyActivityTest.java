/*
 * Walks a logged-in user from the main screen to a filed gender-change appeal against the test
 * server. A gender-change notice is added to the server state for the user, and the appeal record
 * it returns is kept to be checked at the end. Camera, audio and media permissions are granted up
 * front so the recording screen can start. The official account's row in the fourth tab's chat
 * list opens its chat, whose first row, a system message, opens the appeal page; that page's
 * button opens the recorder. After recording the screen must close, and the kept record must then
 * show status 1 and content ending in .mp4.
 */
package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.adapter.MessageListAdapter;
import app.chatroom.ChatRoomViewHolder;
import app.guide.MainMessageView;
import app.im.call.IdRes;
import standin.ServerCase;

/** A gender-change appeal: the official account's notice in its chat opens it ("view more"); the appeal page shows it open, the verification video is recorded, uploaded and filed. */
@RunWith(RobolectricTestRunner.class)
public class GenderVerifyActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    @Test
    public void officialNoticeOpensTheAppealWhoseVideoIsFiled() throws Exception {
        String uid = StartApp.storeLogin(server);
        JSONObject appeal;
        synchronized (server.state) {
            // The returned appeal is the record the later asserts read, so whatever the upload
            // files is seen there without another request.
            appeal = server.settings.noticeGenderChange(server.state, uid);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);

        // the messages tab lists the official account's chat
        MainActivity main = (MainActivity) StartApp.launch(false);
        // Index 3 picks both the tab and its page, so the tab list and the page array must keep
        // the same order.
        main.getTabs().get(3).performClick();
        RecyclerView list = ((MainMessageView) main.getPages()[3]).recyclerView;
        View official = StartApp.waitFor(() -> {
            // A row outside the laid-out window has no holder, so each position is scrolled to and
            // laid out again before its holder is looked up; the first row titled Official yields
            // its content area, which is what gets clicked.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row instanceof MessageListAdapter.MessageViewHolder && "Official".contentEquals(((MessageListAdapter.MessageViewHolder) row).getTitle().getText())) {
                    return ((MessageListAdapter.MessageViewHolder) row).getContentArea();
                }
            }
            return null;
        }, 10000);
        official.performClick();
        ChatRoomActivity chat = (ChatRoomActivity) StartApp.next();

        // the notice's "view more" opens its appeal, whose details come from the server
        ChatRoomViewHolder room = StartApp.waitFor(() -> chat.presenter, 5000);
        View notice = StartApp.waitFor(() -> {
            room.messageList.measure(0, 0);
            room.messageList.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = room.messageList.findViewHolderForAdapterPosition(0);
            // The row is returned only once message 0 is a system message, so the wait goes on
            // until the notice is the first message in the list.
            return row != null && room.chatAdapter.messages.get(0).getType() == ImMessageBean.TYPE_SYSTEM ? row.itemView : null;
        }, 10000);
        notice.performClick();
        GenderChangeAppealActivity page = (GenderChangeAppealActivity) StartApp.next();
        waitFor(() -> page.binding.container.getVisibility() == View.VISIBLE);
        assertEquals("Gender change", page.binding.title.getText().toString());

        page.binding.button.performClick();
        GenderVerifyActivity verify = (GenderVerifyActivity) StartApp.next();
        ShadowLooper.idleMainLooper();
        verify.findViewById(IdRes.startButton).performClick();
        // Advancing the looper's clock 6 s passes the recording limit in one step instead of
        // waiting in real time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the recording stops after 5 s
        waitFor(verify::isFinishing);

        assertTrue(verify.isFinishing());
        // Both checks read the record kept from the notice, so they show what the recorder's
        // upload wrote into it.
        assertEquals(1, appeal.getIntValue("status"));
        assertTrue(appeal.getString("content").endsWith(".mp4"));
    }
}
