/*
 * Caches the fetched topic-story report options in the app session under key 6. If the report
 * dialog is currently added, it refreshes the dialog's options. onFinish sets canLoadMore to false
 * whether or not the request succeeded.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.TopicStoryActivity
import app.res3.AppSession

class TopicStoryReportCallback(private val activity: TopicStoryActivity) : NoArrayDataHttpCallback() {

    override fun onFinish() {
        super.onFinish()
        activity.canLoadMore = false
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (code == 0) {
            val bean = JSON.parseObject(info, ReportOptionsBeanV2::class.java)
            AppSession.getInstance().putReportOption(6, bean)
            if (!activity.isFinishing) {
                val dialog = activity.loadCallback
                if (dialog?.isAdded == true) {
                    dialog?.refreshOptions()
                }
            }
        }
    }
}
