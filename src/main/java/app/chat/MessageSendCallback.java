/*
 * Handles the result of sending one chat message. On success it passes the message and its row
 * position to the adapter's onMessageSent. On failure it clears the loading flag, marks the
 * message as failed, shows a send-failed toast and rebinds that row with a payload.
 */
package app.chat;

import com.galnovo.im.bean.ImMessageBean;

import app.callback.OnToggleListener;
import app.common.StringResolver;
import app.common.ToastUtil;
import app.im.call.StringRes;

public class MessageSendCallback implements OnToggleListener {
    public final ChatRoomMessageAdapter adapter;
    public final ImMessageBean message;
    public final int position;

    public MessageSendCallback(ChatRoomMessageAdapter adapter, ImMessageBean message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onToggled(boolean toggled) {
        if (toggled) {
            adapter.onMessageSent(message, position);
        } else {
            message.setLoading(false);
            message.setSendFail(true);
            ToastUtil.show(StringResolver.getString(StringRes.im_msg_send_failed));

            adapter.notifyItemChanged(position, "payload");
        }
    }
}
