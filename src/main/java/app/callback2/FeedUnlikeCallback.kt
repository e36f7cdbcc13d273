package app.callback2

import android.text.TextUtils
import app.event.EventBusHelper
import app.common.ToastUtil
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity

/**
 * Handles the unlike response of [FeedDetailActivity]: decrements like_num,
 * clears `is_like`, clears the like icon's selected state, updates the like
 * number text, and posts a `FeedInfoUpdateEvent` with the updated feed stats.
 */
class FeedUnlikeCallback(val activity: FeedDetailActivity) : NoArrayDataHttpCallback() {

    /**
     * isLiking is cleared here, so it resets even when onSuccess returns early or gets an error
     * status.
     */
    override fun onFinish() {
        super.onFinish()
        activity.isLiking = false
    }

    override fun onSuccess(status: Int, msg: String?, data: String?) {
        if (activity.isFinishing) return

        if (status == 0) {
            // 取消赞
            val feedInfo = activity.feedInfo
            if (feedInfo != null) {
                // The count has no lower bound: 0 becomes -1.
                feedInfo.like_num = feedInfo.like_num - 1
                feedInfo.is_like = 0
                activity.likeIcon.isSelected = false
                // A zero or negative count shows as empty text.
                activity.likeNumberView.text = if (feedInfo.like_num > 0) feedInfo.like_num.toString() else ""

                EventBusHelper.getInstance().post(FeedInfoUpdateEvent(
                    feedInfo.id,
                    feedInfo.like_num,
                    feedInfo.review_num,
                    feedInfo.gift_num,
                    feedInfo.is_like,
                    feedInfo.user.attention
                ))
            }
        } else if (!TextUtils.isEmpty(msg)) {
            // An error status with an empty message shows no toast.
            ToastUtil.show(msg!!)
        }
    }
}
