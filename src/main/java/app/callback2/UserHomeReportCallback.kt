/*
 * Receives report options for the user home screen, caches them in AppSession under key 6, and
 * refreshes the report dialog if it is added. onFinish clears blockOptionsRequested so another
 * request can be started.
 */
package app.callback2

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.UserHomeActivityV3

class UserHomeReportCallback(private val activity: UserHomeActivityV3) :
    NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        activity.blockOptionsRequested = false
    }

    override fun onSuccess(status: Int, message: String?, data: String?) {
        if (status != 0) {
            return
        }
        val res = JSON.parseObject(data, ReportOptionsBeanV2::class.java)
        // Caching happens before the isFinishing check, so the options are kept even when the
        // screen has already closed.
        AppSession.getInstance().putReportOption(6, res)
        if (activity.isFinishing) {
            return
        }
        val reportDialog = activity.loadingTarget
        if (reportDialog?.isAdded == true) {
            activity.loadingTarget?.refreshOptions()
        }
    }

}
