/*
 * Submits a chosen report option for a comment and supplies the option list.
 */
package app.callback2

import app.dialog3.ReportDialog
import app.res3.AppSession
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

/** Reports a comment from FeedDetailActivity (report type 7, the comment's id in ext). */
class CommentReportListener(
    private val activity: FeedDetailActivity,
    private val comment: FeedCommentInfo,
) : ReportDialog.OnOptionSelectedListener {
    override fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption) {
        // The commenter is reported; for comment id 42, ext is {"CommentaryID":"42"}.
        CommonHttpUtil.reportSubmitV2(
            comment.user.id, 7, "{\"CommentaryID\":\"${comment.id}\"}", option.id, ReportSubmitCallback(activity)
        )
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        val options = AppSession.getInstance().getReportOption(7)
        // Null or empty options trigger loadReportOptions(activity, true), but the current value,
        // possibly null, is still returned.
        if (options == null || options.options.isNullOrEmpty()) FeedDetailActivity.loadReportOptions(activity, true)
        return options
    }
}
