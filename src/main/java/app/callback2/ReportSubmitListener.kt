/*
 * Lets the report dialog on the feed detail screen read report options from the session cache. A
 * chosen option is submitted against the feed's author, with the feed id carried in the ext JSON.
 */
package app.callback2

import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.FeedDetailActivity
import app.dialog3.ReportDialog
import app.res3.AppSession

/**
 * 举报对话框监听器
 */
class ReportSubmitListener(
    private val activity: FeedDetailActivity
) : ReportDialog.OnOptionSelectedListener {
    override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
        val info = activity.feedInfo
        val extJson = "{\"feedId\":\"" + info?.id + "\"}"
        // The report uses the author's user id under type 6, the same type used to read the cached
        // options.
        CommonHttpUtil.reportSubmitV2(
            activity.feedInfo?.user?.id,
            6,
            extJson,
            selectedOption.id,
            ReportSubmitCallback(activity)
        )
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        var reportOption = AppSession.getInstance()
            .getReportOption(6)
        // This has no request guard, so every call reloads while the cache or its options list is
        // null or empty.
        if (reportOption == null || reportOption.getOptions().isNullOrEmpty()) {
            FeedDetailActivity.loadReportOptions(activity, false)
        }
        // Returns the cached value unchanged, even when a reload was just started.
        return reportOption
    }
}
