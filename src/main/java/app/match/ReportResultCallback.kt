/*
 * Shows a toast for a report request's result: the fixed success text when the code is 0,
 * otherwise the server's message. Nothing is shown once the fragment's activity is gone or
 * finishing.
 */
package app.match

import app.common.ToastUtil
import app.res2.AppResources
import com.galnovo.common.http.NoArrayDataHttpCallback

class ReportResultCallback(val fragment: MatchBaseFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, message: String?, data: String?) {
        val activity = fragment.activity
        if (activity == null || activity.isFinishing) {
            return
        }
        if (code == 0) {
            ToastUtil.showToast(AppResources.StringRes.report_success_tips)
        } else {
            ToastUtil.showToast(message)
        }
    }

}
