/*
 * Shows the outcome of a report sent from FeedCommentDialogFragment as a toast: the fixed success
 * tip for code 0, otherwise the server's msg. Nothing is shown when the activity is gone or
 * finishing.
 */
package app.match

import app.common.ToastUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.res2.StringRes

/**
 * 举报回调
 */
class ReportCallback(fragment: FeedCommentDialogFragment) : NoArrayDataHttpCallback() {
    val mFragment: FeedCommentDialogFragment = fragment
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        val activity = mFragment.activity
        if (activity != null && !activity.isFinishing) {
            if (code == 0) {
                ToastUtil.showToast(StringRes.report_success_tips)
            } else{
                ToastUtil.showToast(msg)
            }
        }
    }
}
