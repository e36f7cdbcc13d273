/*
 * Debounced click handler for one conversation row. It clears the user's unread count and redraws
 * that row only if the count was not already zero. It then passes the user and the position
 * captured at construction to the adapter listener's onDeleteClick.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;

import com.galnovo.im.bean.ImUserBean;

import org.jetbrains.annotations.Nullable;

public final class ClearUnreadClickListener extends DebouncedClickListener {
    public final MessageListAdapter adapter;
    public final ImUserBean user;
    public final int position;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ImUserBean user = this.user;
        if (user != null) {
            MessageListAdapter adapter = this.adapter;
            int position = this.position;
            if (user.getUnReadCount() != 0) {
                user.setUnReadCount(0);
                adapter.notifyItemChanged(position);
            }

            // Reached even when the count was already zero.
            adapter.listener.onDeleteClick(user, position);
        }
    }

    public ClearUnreadClickListener(ImUserBean user, MessageListAdapter adapter, int position) {
        super();
        this.user = user;
        this.adapter = adapter;
        this.position = position;
    }
}
