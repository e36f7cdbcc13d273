package app.match

import androidx.fragment.app.DialogFragment
import app.api.UserApi
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedCommentInfo

/**
 * The confirm side of "delete this comment" in FeedCommentDialogFragment: closes the dialog, deletes
 * the comment and, once the server agrees, takes it out of the list and lowers the count.
 */
class ConfirmListener(
    private val fragment: FeedCommentDialogFragment,
    private val comment: FeedCommentInfo,
    private val position: Int,
) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        UserApi.deleteFeedCommentary(comment.id, object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: String?) {
                if (code != 0 || !fragment.isAdded) return
                val comments = fragment.commentAdapter.comments
                if (position < comments.size) comments.removeAt(position) else comments.remove(comment)
                fragment.commentAdapter.notifyDataSetChanged()
                val feedInfo = fragment.feedInfo ?: return
                feedInfo.review_num = maxOf(0, feedInfo.review_num - 1)
                fragment.updateCommentNumber(feedInfo.review_num)
            }
        })
    }
}
