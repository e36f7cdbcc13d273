package app.callback2

import app.adapter.CommentAdapter
import app.common.AppRouter
import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

/**
 * Comment clicks on FeedDetailActivity: a comment opens a reply, its more button the menu
 * (reply, delete for own comments or the feed's author, report for others), its avatar the commenter's home.
 */
class CommentClickCallback(private val activity: FeedDetailActivity) : CommentAdapter.OnCommentItemClickListener {
    override fun onCommentClick(comment: FeedCommentInfo, position: Int) {
        activity.showCommentDialog(comment)
    }

    override fun onCommentMoreClick(comment: FeedCommentInfo, position: Int) {
        val list: Array<Int> = if (AppSession.getInstance().uid == comment.user.id) {
            arrayOf(StringRes.video_comment_reply, StringRes.delete)
        } else if (activity.isOwnFeed) {
            arrayOf(StringRes.video_comment_reply, StringRes.delete, StringRes.report)
        } else {
            arrayOf(StringRes.video_comment_reply, StringRes.report)
        }
        DialogUitl.showListDialog(activity, list, true, CommentActionListener(activity, comment, position))
    }

    override fun onCommentAvatarClick(comment: FeedCommentInfo, position: Int) {
        AppRouter.navigateToUserHome(comment.user.id, false, "feedDetail")
    }
}
