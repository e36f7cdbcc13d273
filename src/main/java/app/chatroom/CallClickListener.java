/*
 * Handles a debounced tap on the chat panel's call button. When the panel has a listener, it
 * queues a click event carrying the other user's id, sets the hosting activity's call type to 1,
 * starts the call through the activity and hides the keyboard.
 */
package app.chatroom;

import android.view.View;

import app.common.DebouncedClickListener;
import app.stats.event.SpmEvent;
import app.stats.event.TrackEvent;
import app.click.ChatRoomHolder;
import app.stats.EventTracker;
import com.galnovo.im.activity.ChatRoomActivity;

public class CallClickListener extends DebouncedClickListener {

    public final ChatRoomViewHolder panel;

    public CallClickListener(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // With no listener, nothing happens, not even the tracking event.
        if (panel.chatRoomListener != null) {
            TrackEvent event = new SpmEvent("01010060503", null);
            event.biz_action = "ClickSPM";
            event.data.put("button_name", "call");
            // A null target id is sent as an empty string.
            event.data.put("opposite_id", panel.targetUid == null ? "" : panel.targetUid);
            EventTracker.buildAndEnqueue(event);
            // chatRoomListener must be a ChatRoomHolder, or this cast throws.
            ChatRoomActivity activity = ((ChatRoomHolder) panel.chatRoomListener).activity;
            activity.callType = 1;
            ChatRoomActivity.startCall(activity);
            panel.hideKeyboard();
        }
    }
}
