/*
 * Supplies and submits report choices for a comment inside FeedCommentDialogFragment, using report
 * type 7 both to look up options and to submit. Options come from the AppSession cache. When the
 * cache is missing or empty, a single fetch is started and the cached value, possibly null, is
 * returned at once.
 */
package app.match

import app.dialog3.ReportDialog
import app.res3.AppSession
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.bean.FeedCommentInfo

class ReportOptionsProvider(
    private val fragment: FeedCommentDialogFragment,
    private val comment: FeedCommentInfo
) : ReportDialog.OnOptionSelectedListener {

    override fun onOptionSelected(option: ReportOptionsBeanV2.ReportOption) {
        val commentId = comment.id
        // The comment id is embedded as a JSON string; for example, id 42 gives
        // {"CommentaryID":"42"}.
        val extraData = "{\"CommentaryID\":\"$commentId\"}"
        CommonHttpUtil.reportSubmitV2(
            comment.user.id,
            7,
            extraData,
            option.id,
            ReportCallback(fragment)
        )
    }

    override fun getReportOptions(): ReportOptionsBeanV2? {
        val options = AppSession.getInstance().getReportOption(7)
        val noOptions = options?.options.isNullOrEmpty()

        val needLoad = options == null || noOptions

        if (needLoad) {
            // Request the options only once per dialog
            if (!fragment.canLoadMore) {
                CommonHttpUtil.getReportOptionsV2(
                    7,
                    ReportOptionsCallback(fragment)
                )
                // The flag is set right after the request is sent, so calls made before the cache
                // fills do not send it again.
                fragment.canLoadMore = true
            }
        }

        return options
    }
}
