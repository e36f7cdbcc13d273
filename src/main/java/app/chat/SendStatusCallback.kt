/*
 * Reports one message's send result. It clears the loading flag, marks the message failed and
 * shows a toast on failure, then redraws the row at the index addMessage returned.
 */
package app.chat

import app.callback.OnToggleListener
import app.common.StringResolver
import app.common.ToastUtil
import app.im.call.StringRes
import com.galnovo.im.bean.ImMessageBean

class SendStatusCallback(
    private val message: ImMessageBean,
    private val adapter: ChatMessageAdapter,
    private val position: Int
) : OnToggleListener {

    override fun onToggled(success: Boolean) {
        message.isLoading = false
        if (!success) {
            message.isSendFail = true
            ToastUtil.showToast(StringResolver.getString(StringRes.im_msg_send_failed))
        }
        adapter.notifyItemChanged(position)
    }
}
