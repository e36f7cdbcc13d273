/*
 * Fetches report options for the match record screen, stores the parsed ReportOptionsBeanV2 in
 * AppSession under key 8, and refreshes the report dialog when it is added. onFinish clears
 * reportOptionsRequested whatever the outcome.
 */
package app.callback2

import android.text.TextUtils
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MatchRecordActivity

class MatchRecordOptionsCallback(@JvmField val activity: MatchRecordActivity) : NoArrayDataHttpCallback() {

    override fun onFinish() {
        super.onFinish()
        activity.reportOptionsRequested = false
    }

    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (code == 0 && !TextUtils.isEmpty(data)) {
            val dataV2 = JSON.parseObject(data, ReportOptionsBeanV2::class.java)
            AppSession.getInstance().putReportOption(8, dataV2)
            // The options are cached before this check, so they are stored even when the screen is
            // closing.
            if (activity.isFinishing) return
            if (activity.reportDialog != null && activity.reportDialog!!.isAdded) activity.reportDialog?.refreshOptions()
        }
    }
}
