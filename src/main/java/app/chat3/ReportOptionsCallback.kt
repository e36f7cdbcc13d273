/*
 * Receives report options for ctx. A zero-code response is parsed into ctx.reportOptions, and the
 * report dialog is refreshed only while it is added and the activity is alive.
 */
package app.chat3

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * 举报选项列表回调。
 * - onFinish: 清除请求中标记。
 * - onSuccess: 解析举报选项 JSON，面板已添加时通知其刷新列表。
 */
class ReportOptionsCallback(
    val ctx: BasePlayAndPushFragment
) : NoArrayDataHttpCallback() {

    override fun onFinish() {
        super.onFinish()
        // Cleared whatever the outcome, including on non-zero codes and errors.
        ctx.reportOptionsRequested = false
    }

    override fun onSuccess(code: Int, msg: String?, content: String?) {
        if (code != 0) return
        ctx.reportOptions = JSON.parseObject(content, ReportOptionsBeanV2::class.java)
        val activity = ctx.activity
        if (activity != null && !activity.isFinishing && ctx.reportDialog?.isAdded == true) {
            ctx.reportDialog?.refreshOptions()
        }
    }
}
