package app.welsario

import android.app.Activity
import app.common.ToastUtil
import app.im.call.StringRes
import com.galnovo.common.http.NoArrayDataHttpCallback

/** The answer to a view-once report: a thanks on success, the server's message otherwise; nothing once the screen is closing. */
class PhotoReportCallback(private val activity: Activity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (activity.isFinishing) {
            return
        }
        if (code == 0) {
            ToastUtil.showToast(StringRes.report_success_tips)
        } else {
            ToastUtil.showToast(msg ?: "")
        }
    }
}
