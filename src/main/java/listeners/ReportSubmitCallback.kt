package listeners

import app.common.ToastUtil
import app.res2.AppResources
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MatchBaseActivity

/** Answer to reporting the match partner: the success tip, or the server's message. */
class ReportSubmitCallback(private val activity: MatchBaseActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (activity.isFinishing) return
        if (code == 0) ToastUtil.show(AppResources.StringRes.report_success_tips) else ToastUtil.show(msg)
    }
}
