package app.chat;

import android.view.View;

import app.chatroom.ChatRoomViewHolder;
import app.common.DebouncedClickListener;

/**
 * Debounced. It does nothing when the owning adapter has no listener. The listener must be a
 * ChatRoomViewHolder, or the cast throws.
 */
public class NoticeIdClickListener extends DebouncedClickListener {
    public final ChatRoomMessageAdapter.Owner owner;
    public final String noticeId;

    public NoticeIdClickListener(ChatRoomMessageAdapter.Owner owner, String noticeId) {
        this.owner = owner;
        this.noticeId = noticeId;
    }

    @Override
    public void onNoDoubleClick(View v) {
        ChatRoomMessageAdapter.Listener listener = this.owner.outer.listener;
        if (listener != null) {
            ((ChatRoomViewHolder) listener).openUrl(this.noticeId);
        }
    }
}
