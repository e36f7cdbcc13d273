/*
 * Handles the server reply to deleting one comment in FeedCommentDialogFragment. On success it
 * removes the comment at the stored adapter position and lowers the feed's comment count by one.
 * It then posts a FeedInfoUpdateEvent carrying the feed's current counters and the follow state.
 */
package app.match

import androidx.fragment.app.FragmentActivity
import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import android.text.TextUtils

class CommentDeleteCallback(
    private val fragment: FeedCommentDialogFragment,
    private val position: Int,
    activity: FragmentActivity?
) : NoArrayDataHttpCallback(activity) {

    override fun onSuccess(code: Int, msg: String?, result: String?) {
        // Does nothing when the activity is finishing or is null, since null != false is true.
        if (fragment.activity?.isFinishing != false) {
            return
        }
        if (code != 0) {
            if (code == 0 || TextUtils.isEmpty(msg)) {
                return
            }
            ToastUtil.showToast(msg)
            return
        }
        fragment.commentAdapter.apply {
            comments.removeAt(
                position
            )
            // When the last comment is removed, loadState is set to 2 and the whole list is
            // redrawn. Otherwise the items from position onward are rebound so that their
            // positions stay current.
            if (comments.size == 0) {
                loadState = 2
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(position)
                notifyItemRangeChanged(position, itemCount)
            }
        }
        fragment.feedInfo?.apply {
            review_num = review_num - 1
            fragment.updateCommentNumber(review_num)
            EventBusHelper.getInstance().post(
                FeedInfoUpdateEvent(
                    id,
                    like_num,
                    review_num,
                    gift_num,
                    is_like,
                    user.attention
                )
            )
        }

    }
}
