package listeners

import app.callback2.ReportCallback
import app.common.ToastUtil
import app.dialog3.ReportDialog
import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity

/** The feed report dialog of FeedDetailActivity: options of report type 6, the chosen one sent with the feed id. */
class ReportFeedCallback(private val activity: FeedDetailActivity) : ReportDialog.OnOptionSelectedListener {

    override fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption) {
        val feed = activity.feedInfo ?: return
        CommonHttpUtil.reportSubmitV2(feed.user.id, 6, "{\"feedId\":\"${feed.id}\"}", option.id, object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: String?) {
                if (code == 0) ToastUtil.show(StringRes.report_success_tips) else ToastUtil.show(msg)
            }
        })
    }

    /** Cached options; while none are cached one request at a time is sent (ReportCallback clears the flag). */
    override fun getReportOptions(): ReportOptionsBeanV2? {
        val options = AppSession.getInstance().getReportOption(6)
        if ((options == null || options.options.isNullOrEmpty()) && !activity.reportOptionsLoaded) {
            activity.reportOptionsLoaded = true
            CommonHttpUtil.getReportOptionsV2(6, ReportCallback(false, activity))
        }
        return options
    }
}
