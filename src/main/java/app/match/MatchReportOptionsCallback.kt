/*
 * Handles the reply to a report-options request from MatchBaseFragment. It parses the options,
 * stores them in AppSession under key 8 and refreshes the report dialog if that dialog is added.
 */
package app.match

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.res3.AppSession

class MatchReportOptionsCallback(private val reportFragment: MatchBaseFragment) : NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        // Clears the fragment's loading flag whenever the request finishes.
        reportFragment.loading = false
    }

    public override fun onSuccess(errorCode: Int, errorMsg: String?, data: String?) {
        if (errorCode == 0) {
            val reportOptionsBean = JSON.parseObject(
                data,
                ReportOptionsBeanV2::class.java
            )
            AppSession.getInstance().putReportOption(8, reportOptionsBean)
            // Refreshes only while the activity is alive and the dialog is added; a null dialog
            // yields null, which counts as not added.
            if (reportFragment.getActivity() != null && !reportFragment.getActivity()!!.isFinishing()
                && java.lang.Boolean.valueOf(true) == reportFragment.reportDialog?.isAdded
            ) {
                reportFragment.reportDialog?.refreshOptions()
            }
        }
    }
}
