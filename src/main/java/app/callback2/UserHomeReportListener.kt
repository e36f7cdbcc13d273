/*
 * Supplies report options to ReportDialog lazily. The first call with nothing cached starts one
 * fetch and returns null. Later calls return the cached options once UserHomeReportCallback2
 * stores them.
 */
package app.callback2

import app.dialog3.ReportDialog
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.UserHomeActivityV3

class UserHomeReportListener internal constructor(private val activity: UserHomeActivityV3) :
    ReportDialog.OnOptionSelectedListener {
    override fun getReportOptions(): ReportOptionsBeanV2? {
        if (activity.reportOptions == null && !activity.reportOptionsRequested) {
            CommonHttpUtil.getReportOptionsV2(1, UserHomeReportCallback2(activity))
            // The flag blocks duplicate requests until the callback's onFinish clears it.
            activity.reportOptionsRequested = true
        }
        return activity.reportOptions
    }

    override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
        UserHomeActivityV3.submitReport(activity, 1, "", selectedOption)
    }
}
