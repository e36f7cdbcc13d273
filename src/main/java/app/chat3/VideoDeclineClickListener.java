/*
 * Debounced click handler that posts the same chat event as the answer button. It then reports the
 * call as declined through the owning fragment's action listener, if one is set.
 */
package app.chat3;

import android.view.View;

import app.chatroom.ChatEventUtil;
import app.common.DebouncedClickListener;

import org.jetbrains.annotations.Nullable;

public final class VideoDeclineClickListener extends DebouncedClickListener {
    public final IncomingCallFragment owner;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ChatEventUtil.postEvent("01010260101", 18);
        RingingFragment.CallActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onCallDeclined();
        }

    }

    public VideoDeclineClickListener(IncomingCallFragment owner) {
        super();
        this.owner = owner;
    }
}
