/*
 * Debounced click handler for one conversation row. It first posts an event asking for the user's
 * unread count to be subtracted. It then zeroes that count, redraws the row if the count was
 * nonzero, and passes the user and position to the listener's onDeleteClick.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import app.event.EventBusHelper;

import com.galnovo.common.bean.OfficialMessageUnReadCountChangeEvent;
import com.galnovo.im.bean.ImUserBean;

import org.jetbrains.annotations.Nullable;

public final class ResetUnreadClickListener extends DebouncedClickListener {
    public final MessageListAdapter adapter;
    public final ImUserBean user;
    public final int position;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ImUserBean user = this.user;
        if (user != null) {
            MessageListAdapter adapter = this.adapter;
            int position = this.position;
            OfficialMessageUnReadCountChangeEvent event = new OfficialMessageUnReadCountChangeEvent();
            // Read before the count is zeroed below; doing this after the reset would post 0.
            event.mCount = user.getUnReadCount();
            event.mIsSubtract = true;
            EventBusHelper.getInstance().post(event);
            if (user.getUnReadCount() != 0) {
                user.setUnReadCount(0);
                adapter.notifyItemChanged(position);
            }

            adapter.listener.onDeleteClick(user, position);
        }
    }

    public ResetUnreadClickListener(ImUserBean user, MessageListAdapter adapter, int position) {
        super();
        this.user = user;
        this.adapter = adapter;
        this.position = position;
    }
}
