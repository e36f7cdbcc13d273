/*
 * Handles the server result of a follow request from the feed detail screen. It reads the new
 * attention flag as a number and broadcasts a feed update event carrying the feed's current counts
 * plus that flag. Then, if the activity is still alive, it stores the flag on the feed's user and
 * updates the follow button.
 */
package app.callback2

import android.view.View
import app.callback.ResultCallback
import app.event.EventBusHelper
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.main.activity.FeedDetailActivity

class FeedFollowCallback(val activity: FeedDetailActivity) : ResultCallback<Any>() {
    override fun onResult(result: Any) {
        // The result must be a Number; any other type throws a ClassCastException.
        val isAttention = (result as Number).toInt()
        if (activity.feedInfo != null) {
            EventBusHelper.getInstance().post(
                FeedInfoUpdateEvent(
                    activity.feedInfo!!.id,
                    activity.feedInfo!!.like_num,
                    activity.feedInfo!!.review_num,
                    activity.feedInfo!!.gift_num,
                    activity.feedInfo!!.is_like, isAttention
                )
            )
        }
        if (!activity.isFinishing) {
            if (activity.feedInfo?.user != null) {
                activity.feedInfo?.user!!.attention = isAttention
            }
            // When isInitialized is set, the button is hidden whatever the flag. Otherwise 1 hides
            // it and 0 rewires its click listener, and any other value or a missing user leaves
            // the button untouched.
            if (activity.isInitialized) {
                activity.followButton.visibility = View.GONE
            } else {
                if (1 == activity.feedInfo?.user?.attention) {
                    activity.followButton.visibility = View.GONE
                } else if (0 == activity.feedInfo?.user?.attention) {
                    activity.followButton.setOnClickListener(FollowClickListener(activity))
                }
            }
        }
    }
}
