/*
 * Stores the fetched report options on the user home activity. If the report dialog is added, it
 * refreshes it so an open dialog picks up options that arrived late. onFinish clears
 * reportOptionsRequested on every outcome, so a failed fetch can be started again.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.UserHomeActivityV3

class UserHomeReportCallback2 internal constructor(private val activity: UserHomeActivityV3) :
    NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (code == 0) {
            activity.reportOptions = JSON.parseObject(info, ReportOptionsBeanV2::class.java)
            if (!activity.isFinishing) {
                val dialog = activity.continueTarget
                if (dialog != null && dialog.isAdded) {
                    dialog.refreshOptions()
                }
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.reportOptionsRequested = false
    }
}
