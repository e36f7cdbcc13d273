/*
 * Serves a report dialog for one feed post: it hands out report options cached in AppSession under
 * type 6, and submits the chosen option against the post's author. The fragment's hasMore flag
 * acts as a guard, so options are fetched from the server only while it is still false.
 */
package app.match

import app.callback2.ReportSubmitCallback
import app.dialog3.ReportDialog
import app.res3.AppSession
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.bean.FeedInfo

/**
 * 动态举报：提交所选举报项，并提供举报选项
 */
class FeedReportSubmitter constructor(presenter: StoryFeedFragment, feedInfo: FeedInfo) : ReportDialog.OnOptionSelectedListener {
    /**
     * 提交举报
     */
    override fun onOptionSelected(reportOption: ReportOptionsBeanV2.ReportOption) {
        // The post is identified by a JSON string such as {"feedId":"<id>"} built from
        // feedInfo.id, and the report is filed against feedInfo.user.id.
        CommonHttpUtil.reportSubmitV2(feedInfo.user.id, 6, "{\"feedId\":\"${feedInfo.id}\"}", reportOption.id, ReportSubmitCallback(presenter))
    }

    /**
     * 获取举报选项，本地没有时向服务端请求一次
     */
    override fun getReportOptions(): ReportOptionsBeanV2? {
        val reportOption = AppSession.getInstance().getReportOption(6)
        if (reportOption != null && reportOption.options?.isEmpty() == false) {
            return reportOption
        } else {
            if (!presenter.hasMore) {
                CommonHttpUtil.getReportOptionsV2(6, ReportOptionsCallback(presenter))
                presenter.hasMore = true
            }
            // Returns without waiting for the fetch, so the caller may get null or an empty option
            // list.
            return reportOption
        }
    }

    val presenter: StoryFeedFragment
    val feedInfo: FeedInfo
    init {
        this.presenter = presenter
        this.feedInfo = feedInfo
    }
}
