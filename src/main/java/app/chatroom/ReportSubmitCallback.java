/*
 * Shows the result of a report submission as a toast, unless the chat activity is finishing.
 */
package app.chatroom;

import app.common.ToastUtil;
import app.im.call.StringRes;
import com.galnovo.common.http.NoArrayDataHttpCallback;
import com.galnovo.im.activity.ChatRoomActivity;

public class ReportSubmitCallback extends NoArrayDataHttpCallback {

    public final ChatRoomViewHolder panel;

    public ReportSubmitCallback(ChatRoomViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(int code, String msg, String data) {
        // The context must be a ChatRoomActivity, or the cast throws.
        if (!((ChatRoomActivity) panel.context).isFinishing()) {
            if (code == 0) {
                ToastUtil.showToast(StringRes.report_success_tips);
            } else {
                // On a non-zero code, the server's message is shown as it is.
                ToastUtil.showToast(msg);
            }
        }
    }
}
