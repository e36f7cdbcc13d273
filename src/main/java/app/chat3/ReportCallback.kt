/*
 * Shows the result of a report request as a toast: the fixed success text on code 0, otherwise the
 * server's msg, and nothing once the host activity is gone or finishing.
 */
package app.chat3

import app.common.ToastUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import drawable.StringResIds

/**
 * 举报结果回调。
 * - onSuccess: 根据后端响应码 Toast 成功或失败提示。
 */
class ReportCallback(
    val ctx: BasePlayAndPushFragment
) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, content: String?) {
        val activity = ctx.activity
        if (activity == null || activity.isFinishing) return
        if (code == 0) {
            ToastUtil.showToast(StringResIds.report_success_tips)
        } else {
            ToastUtil.showToast(msg)
        }
    }
}
