/*
 * Handles the server reply to deleting a comment on the feed detail screen. On success it removes
 * the comment at the stored position from the adapter's list and refreshes the list. It then
 * lowers the feed's review count and posts the new counters on the event bus. On failure it shows
 * the server message.
 */
package app.callback2

import android.text.TextUtils
import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity

/**
 * 删除评论回调处理
 *
 */
class CommentDeleteCallback(
    private val activity: FeedDetailActivity,
    private val position: Int
) : NoArrayDataHttpCallback(activity) {
    override fun onSuccess(
        responseCode: Int,
        responseMsg: String?,
        data: String?
    ) {
        // A finishing activity is left untouched, even when the delete succeeded.
        if (activity.isFinishing) {
            return
        }
        if (responseCode == 0) {
            activity.commentAdapter.comments.removeAt(position)
            val positionStart = position
            // When the last comment is removed, the adapter switches to its empty state and
            // redraws fully instead of animating one removal.
            if (activity.commentAdapter.comments.size == 0) {
                activity.commentAdapter.loadState = 2 // 无数据状态
                activity.commentAdapter.notifyDataSetChanged()
            } else {
                activity.commentAdapter.notifyItemRemoved(positionStart)
                // Rebinds every row from the removed index onward, because each of their positions
                // moved up by one.
                activity.commentAdapter
                    .notifyItemRangeChanged(positionStart, activity.commentAdapter.getItemCount())
            }
            val info = activity.feedInfo
            if (info != null) {
                info.review_num = (info.review_num - 1)
                FeedDetailActivity.updateReviewNum(activity, info.review_num)
                val event: FeedInfoUpdateEvent? = FeedInfoUpdateEvent(
                    info.id,
                    info.like_num,
                    info.review_num,
                    info.gift_num,
                    info.is_like,
                    info.user.attention
                )
                EventBusHelper.getInstance().post(event)
            }
        } else {
            if (responseCode != 0 && !TextUtils.isEmpty(responseMsg)) {
                ToastUtil.show(responseMsg)
            }
        }
    }
}
