/*
 * Handles the like button on the feed detail screen. The isLiking flag is set before either
 * request, and the like request clears it in onFinish. The unlike path hands the request to
 * FeedUnlikeCallback instead. A successful like updates the feed object, the icon and the count,
 * then posts a FeedInfoUpdateEvent with the feed's current values.
 */
package app.callback2

import android.view.View
import app.api.UserApi
import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity

/**
 * The like button of FeedDetailActivity: likes the feed (Tweet.Like) or, when already liked, takes the
 * like back (Tweet.CancelLike, answered by FeedUnlikeCallback). One request at a time.
 */
class LikeClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val feedInfo = activity.feedInfo ?: return
        // A click while a request is in flight is ignored, so repeated taps send no second
        // request.
        if (activity.isLiking) return
        activity.isLiking = true
        if (feedInfo.is_like == 1) {
            UserApi.cancelFeedLike(feedInfo.id, FeedUnlikeCallback(activity))
            return
        }
        UserApi.feedLike(feedInfo.id, object : NoArrayDataHttpCallback() {
            // Clearing the flag here, whatever the outcome, keeps a failed like from locking the
            // button.
            override fun onFinish() {
                super.onFinish()
                activity.isLiking = false
            }

            override fun onSuccess(code: Int, msg: String?, info: String?) {
                // Even when the activity is finishing, onFinish still clears isLiking.
                if (activity.isFinishing) return
                if (code != 0) {
                    if (!msg.isNullOrEmpty()) ToastUtil.show(msg)
                    return
                }
                // The count is raised locally rather than re-read from the server: like_num 12
                // becomes 13 and is shown as "13".
                feedInfo.like_num = feedInfo.like_num + 1
                feedInfo.is_like = 1
                activity.likeIcon.isSelected = true
                activity.likeNumberView.text = feedInfo.like_num.toString()
                // The event carries the new like count and is_like, together with the unchanged
                // comment, gift and follow values of the same feed object.
                EventBusHelper.getInstance().post(
                    FeedInfoUpdateEvent(
                        feedInfo.id, feedInfo.like_num, feedInfo.review_num,
                        feedInfo.gift_num, feedInfo.is_like, feedInfo.user.attention
                    )
                )
            }
        })
    }
}
