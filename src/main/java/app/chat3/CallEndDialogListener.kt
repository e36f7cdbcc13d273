package app.chat3

import android.app.Dialog
import com.galnovo.common.utils.DialogUitl

class CallEndDialogListener(
    val host: ChatV2AnchorPlayAndPushFragment,
    val mode: Int
) : DialogUitl.ConfirmListener {

    /**
     * Mode 0 ends with a fixed back-button reason; any other mode ends with host.sessionTitle.
     */
    override fun onConfirm(dialog: Dialog?, s: String?) {
        when (mode) {
            0 -> host.endCallWithReason("主播端 用户点击返回按钮，结束通话")
            else -> host.endCallWithReason(host.sessionTitle)
        }
    }

}
