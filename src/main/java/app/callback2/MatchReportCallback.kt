/*
 * Shows the outcome of a match report: a success tip for code 0, otherwise the server msg, and
 * nothing while the activity is finishing.
 */
package app.callback2

import app.common.ToastUtil
import app.res2.AppResources
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MatchRecordActivity

class MatchReportCallback(@JvmField val activity: MatchRecordActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (activity.isFinishing) return
        if (code == 0) ToastUtil.show(AppResources.StringRes.report_success_tips) else ToastUtil.show(msg)
    }

}
