/*
 * Stores report options fetched for either a comment dialog or a story feed in AppSession, then
 * asks that page to refresh. The public constructors set exactly one owner and leave the other
 * null. onFinish clears the owner's canLoadMore or hasMore flag after each request.
 */
package app.match

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.NoArrayDataHttpCallback
import app.res3.AppSession

/**
 * 举报理由回调
 */
class ReportOptionsCallback private constructor(
    private val fragment: FeedCommentDialogFragment?,
    private val story: StoryFeedFragment?
) : NoArrayDataHttpCallback() {
    /**
     * Options for the comment dialog are stored under report type 7.
     */
    constructor(fragment: FeedCommentDialogFragment) : this(fragment, null)

    /** The story feed's options (report type 6, asked by FeedReportSubmitter). */
    constructor(story: StoryFeedFragment) : this(null, story)

    override fun onFinish() {
        super.onFinish()
        fragment?.canLoadMore = false
        story?.hasMore = false
    }

    override fun onSuccess(code: Int, msg: String?, data: String?) {
        // Non-zero codes are ignored, so any option already stored stays unchanged.
        if (code == 0) {
            val reportOption = JSON.parseObject(data, ReportOptionsBeanV2::class.java)
            // The story branch returns early, so the comment-dialog path never runs for it.
            if (story != null) {
                AppSession.getInstance().putReportOption(6, reportOption)
                // The refresh is skipped if the activity is finishing or the page listener is not
                // added, but the option is stored first either way.
                if (story.activity?.isFinishing == false && story.pageListener?.isAdded == true) {
                    story.pageListener?.refreshOptions()
                }
                return
            }
            val fragment = fragment ?: return
            AppSession.getInstance().putReportOption(7, reportOption)
            if (fragment.activity?.isFinishing == false) {
                if (fragment.userSession?.isAdded == true) {
                    fragment.userSession?.refreshOptions()
                }
            }
        }
    }
}
