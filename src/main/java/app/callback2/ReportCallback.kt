/*
 * Loads report options for a comment (isComment, cached under key 7) or for the feed (key 6) into
 * AppSession, then refreshes the matching open report dialog on FeedDetailActivity. onFinish sets
 * the matching loaded flag back to false after every response, whether or not it succeeded.
 */
package app.callback2

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity

class ReportCallback(private val isComment: Boolean, private val activity: FeedDetailActivity) :
    NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        if (isComment) activity.selfReportOptionsLoaded = false
        else activity.reportOptionsLoaded = false
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (code == 0) {
            val bean = JSON.parseObject<ReportOptionsBeanV2?>(
                info,
                ReportOptionsBeanV2::class.java
            )
            // The options are cached before the finishing and dialog checks, so they are kept even
            // when no dialog gets refreshed.
            AppSession.instance.putReportOption(if (isComment) 7 else 6, bean)
            if (isComment) {
                if (activity.isFinishing) return
                // The dialog is refreshed only if it exists and is still added.
                if (activity.pendingRequestDialog == null || !activity.pendingRequestDialog!!.isAdded) return
                activity.pendingRequestDialog?.refreshOptions()
            } else {
                if (activity.isFinishing) return
                if (activity.pendingGiftCallback == null || !activity.pendingGiftCallback!!.isAdded) return
                activity.pendingGiftCallback?.refreshOptions()
            }
        }
    }
}
