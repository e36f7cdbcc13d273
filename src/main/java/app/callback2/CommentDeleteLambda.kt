/*
 * Dialog action for deleting a feed comment: it closes the dialog, then asks the server to delete
 * the comment, passing the activity and list position on to the result callback.
 */
package app.callback2

import androidx.fragment.app.DialogFragment
import app.api.UserApi
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

class CommentDeleteLambda(
    private val activity: FeedDetailActivity,
    private val commentInfo: FeedCommentInfo,
    private val position: Int
) : Function1<DialogFragment?, Unit> {
    override fun invoke(dialog: DialogFragment?) {
        // The dialog argument must be non-null; a null throws here before any delete request is
        // sent.
        dialog!!.dismissAllowingStateLoss()
        UserApi.deleteFeedCommentary(
            commentInfo.getId(),
            CommentDeleteCallback(activity, position)
        )
    }
}
