/*
 * Handles the HTTP result of a DeleteDialog request: code 0 reloads records through the dialog's
 * listener and dismisses it, while any other code shows the message and leaves the dialog open.
 */
package app.dialog2

import com.galnovo.common.http.NoArrayDataHttpCallback
import app.common.ToastUtil
import app.callback2.MatchRecordItemListener

class MatchRecordCallback(
    private val dialog: DeleteDialog
) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (code == 0) {
            dialog.listener?.let {
                (it as MatchRecordItemListener).activity.loadRecords(true)
            }
            dialog.dismiss()
        } else {
            ToastUtil.show(msg)
        }
    }
}
