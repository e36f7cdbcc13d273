/*
 * Routes a choice from a comment's action menu to reply, delete or report, for a comment shown
 * either inside a comment dialog fragment or on the feed detail screen. The constructor used sets
 * kind, and onItemClick later casts owner according to it, so the two paths never mix. Delete
 * opens a confirm dialog whose confirm listener carries the comment and its position. Report opens
 * a report dialog and stores it on the owner before showing it.
 */
package app.callback2

import app.dialog3.ConfirmDialog
import app.dialog3.ReportDialog
import app.match.ConfirmListener
import app.match.DismissListener
import app.match.FeedCommentDialogFragment
import app.match.ReportOptionsProvider
import app.res2.StringRes
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

internal class CommentActionListener : DialogUitl.DialogItemClickListener {
    private val owner: Any
    private val commentInfo: FeedCommentInfo
    private val position: Int
    /**
     * 1 means owner is a FeedCommentDialogFragment and 0 means a FeedDetailActivity; onItemClick
     * treats any value other than 1 as the activity case.
     */
    private val kind: Int

    constructor(dialog: FeedCommentDialogFragment, commentInfo: FeedCommentInfo, position: Int) {
        this.kind = 1
        this.owner = dialog
        this.commentInfo = commentInfo
        this.position = position
    }

    constructor(activity: FeedDetailActivity, commentInfo: FeedCommentInfo, position: Int) {
        this.kind = 0
        this.owner = activity
        this.commentInfo = commentInfo
        this.position = position
    }

    /**
     * which is compared with string resource ids, not a list index, so the menu must pass the id
     * of the chosen label; an id matching none of the three does nothing, and item is never read.
     */
    override fun onItemClick(item: String?, which: Int) {
        when (kind) {
            1 -> {
                val dialog = owner as FeedCommentDialogFragment
                if (which == StringRes.video_comment_reply) {
                    dialog.showReplyDialog(commentInfo)
                } else if (which == StringRes.delete) {
                    val title = dialog.getString(StringRes.my_feed_delete_confirm_tips_title)
                    val desc = dialog.getString(StringRes.my_feed_delete_confirm_tips_desc)
                    val cancel = dialog.getString(StringRes.cancel)
                    val confirm = dialog.getString(StringRes.delete)
                    // DismissListener is used as a shared object, so it holds no per-comment
                    // state.
                    val cancelListener = DismissListener
                    val confirmListener = ConfirmListener(dialog, commentInfo, position)
                    // This path sets the six dialog fields one by one, while the activity path
                    // passes the same values to ConfirmDialog.newInstance.
                    val confirmDialog = ConfirmDialog()
                    confirmDialog.title = title
                    confirmDialog.description = desc
                    confirmDialog.cancelText = cancel
                    confirmDialog.confirmText = confirm
                    confirmDialog.onCancelCallback = cancelListener
                    confirmDialog.onConfirmCallback = confirmListener
                    // The child fragment manager ties the confirm dialog to the comment dialog
                    // fragment, not to its activity.
                    confirmDialog.show(
                        dialog.childFragmentManager,
                        "CommonConfirmDialog"
                    )
                } else if (which == StringRes.report) {
                    val provider = ReportOptionsProvider(dialog, commentInfo)
                    val reportDialog = ReportDialog()
                    reportDialog.actionListener = provider
                    // Stored on the fragment's userSession field before the dialog is shown.
                    dialog.userSession = reportDialog
                    reportDialog.show(
                        dialog.childFragmentManager,
                        "ReportCommentDialog"
                    )
                }
            }

            else -> {
                val activity = owner as FeedDetailActivity

                if (which == StringRes.video_comment_reply) {
                    activity.showCommentDialog(commentInfo)
                } else if (which == StringRes.delete) {
                    val title2 = activity.getString(StringRes.my_feed_delete_confirm_tips_title)
                    val desc2 = activity.getString(StringRes.my_feed_delete_confirm_tips_desc)
                    val cancel2 = activity.getString(StringRes.cancel)
                    val confirm2 = activity.getString(StringRes.delete)
                    val cancelListener2 = DismissListener
                    // Confirm goes to DeleteConfirmListener here, not the ConfirmListener used by
                    // the fragment path.
                    val confirmListener2 = DeleteConfirmListener(activity, commentInfo, position)
                    val confirmDialog2 = ConfirmDialog.newInstance(
                        title2, desc2, cancel2, confirm2,
                        cancelListener2, confirmListener2
                    )
                    confirmDialog2.show(
                        activity.supportFragmentManager,
                        "CommonConfirmDialog"
                    )
                } else if (which == StringRes.report) {
                    val reportDialog2 = ReportDialog.newInstance(
                        CommentReportListener(activity, commentInfo)
                    )
                    // ReportCallback reads this field when comment report options arrive and
                    // refreshes the dialog only while it is still added.
                    activity.pendingRequestDialog = reportDialog2
                    reportDialog2.show(
                        activity.supportFragmentManager,
                        "ReportCommentDialog"
                    )
                }
            }
        }
    }
}
