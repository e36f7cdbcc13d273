package app.callback2

import androidx.fragment.app.DialogFragment
import app.api.UserApi
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

/** The confirm side of "delete this comment" in FeedDetailActivity: closes the dialog and deletes the comment. */
class DeleteConfirmListener(
    private val activity: FeedDetailActivity,
    private val comment: FeedCommentInfo,
    private val position: Int,
) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        UserApi.deleteFeedCommentary(comment.id, CommentDeleteCallback(activity, position))
    }
}
