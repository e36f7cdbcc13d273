/*
 * Parses the options from a code-0 reply into activity.reportOptions. It refreshes the report
 * dialog only if the activity is not finishing and the dialog is added. It clears the request flag
 * in onFinish.
 */
package app.welsario

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.welsario.WelsaRioVideoActivity
import com.galnovo.common.http.NoArrayDataHttpCallback

class ReportOptionsCallback(
    private val activity: WelsaRioVideoActivity
): NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (0 != code) return

        activity.reportOptions = JSON.parseObject(data, ReportOptionsBeanV2::class.java)

        activity.run {
            if (!isFinishing && vipInfo?.isAdded == true) {
                vipInfo?.refreshOptions()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // Clearing the flag lets a later getReportOptions call request again while the options are
        // still null.
        activity.reportOptionsRequested = false
    }
}
