package app.adapter;

import android.view.View;

import app.call.NotificationHelper;
import app.common.DebouncedClickListener;

import com.galnovo.im.bean.ImUserBean;

import org.jetbrains.annotations.Nullable;

/**
 * On tap (the row's delete button), cancels the user's notification, removes the row at the
 * captured position and has the listener delete the conversation.
 */
public final class OpenChatClickListener extends DebouncedClickListener {
    public final MessageListAdapter adapter;
    public final ImUserBean user;
    public final int position;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        ImUserBean user = this.user;
        // A null user makes the tap do nothing.
        if (user != null) {
            MessageListAdapter adapter = this.adapter;
            int position = this.position;
            NotificationHelper.InstanceHolder.instance.cancelNotification(user.getId());
            adapter.removeConversation(position);
            // The chat is reported at position 0, not at the removed row's position.
            adapter.listener.onItemClick(user, 0);
        }
    }

    public OpenChatClickListener(ImUserBean user, MessageListAdapter adapter, int position) {
        super();
        this.user = user;
        this.adapter = adapter;
        this.position = position;
    }
}
