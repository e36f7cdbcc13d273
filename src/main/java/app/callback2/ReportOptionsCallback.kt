/*
 * Handles the report-options request for a match screen. On success it parses the options, stores
 * them in the session under key 8, and refreshes the report dialog if it is showing.
 */
package app.callback2

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MatchBaseActivity

class ReportOptionsCallback(val activity: MatchBaseActivity) : NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        // Clears the activity's reportOptionsRequested flag once the base callback reports that
        // the request has finished.
        activity.reportOptionsRequested = false
    }

    override fun onSuccess(code: Int, message: String?, result: String?) {
        if (code == 0) {
            val optionBean =
                JSON.parseObject(result, ReportOptionsBeanV2::class.java)
            AppSession.getInstance().putReportOption(8, optionBean)
            // Refreshes only when the activity is alive and the dialog is added; a null dialog
            // counts as not added.
            if (!activity.isFinishing && activity.reportDialog?.isAdded == true) {
                activity.reportDialog?.refreshOptions()
            }
        }
    }
}
