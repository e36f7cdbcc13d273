/*
 * Parses Tweet.AddReview's answer and applies it to FeedDetailActivity.
 */
package app.callback2

import app.common.ToastUtil
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

/**
 * Tweet.AddReview answered for FeedDetailActivity: the new comment (info.review) goes to the top of the
 * list, the draft is cleared and the comment count goes up by one.
 */
class AddCommentCallback(private val activity: FeedDetailActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        // A closed screen ignores the answer.
        if (activity.isFinishing) return
        // A non-zero code shows the server's message, if any, and changes nothing.
        if (code != 0) {
            if (!msg.isNullOrEmpty()) ToastUtil.show(msg)
            return
        }
        // Without a review object, the method returns before the dialog or draft is touched.
        val comment = JSON.parseObject(info).getObject("review", FeedCommentInfo::class.java) ?: return
        activity.commentDialog?.dismissAllowingStateLoss()
        FeedDetailActivity.updateCommentContent(activity, "")
        // Index 0 puts the new comment on top.
        activity.commentAdapter.comments.add(0, comment)
        activity.commentAdapter.notifyDataSetChanged()
        // With no feedInfo, the list is updated but the count and event are skipped.
        val feedInfo = activity.feedInfo ?: return
        FeedDetailActivity.updateReviewNum(activity, feedInfo.review_num + 1)
        // Sends the feed's id, counts, like state and author follow state on the event bus.
        EventBusHelper.getInstance().post(
            FeedInfoUpdateEvent(
                feedInfo.id, feedInfo.like_num, feedInfo.review_num,
                feedInfo.gift_num, feedInfo.is_like, feedInfo.user.attention
            )
        )
    }
}
