/*
 * Handles the server's reply to posting a comment. On success it updates the open comment dialog
 * in place, then posts the feed's new counts on the event bus as a FeedInfoUpdateEvent.
 */
package app.match

import androidx.fragment.app.FragmentActivity
import app.common.ToastUtil
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedCommentInfo

/**
 * Tweet.AddReview answered for FeedCommentDialogFragment: the new comment goes to the top of the
 * list, the draft is cleared and the feed's comment count goes up by one.
 */
class AddCommentCallback(private val fragment: FeedCommentDialogFragment, activity: FragmentActivity?) :
    NoArrayDataHttpCallback(activity) {

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        // A reply that arrives after the fragment has left its activity is dropped before any view
        // or adapter is touched.
        if (!fragment.isAdded) return
        if (code != 0) {
            if (!msg.isNullOrEmpty()) ToastUtil.show(msg)
            return
        }
        // The comment is read from the "review" field of info. If that field is missing, nothing
        // changes, so the input dialog and the draft stay as they were.
        val comment = JSON.parseObject(info).getObject("review", FeedCommentInfo::class.java) ?: return
        fragment.inputDialog?.dismissAllowingStateLoss()
        fragment.updateSendButtonState("")
        fragment.commentAdapter.comments.add(0, comment)
        fragment.commentAdapter.notifyDataSetChanged()
        // Without feedInfo, the new comment still shows in the list, but the count and the event
        // are skipped. For example, review_num 4 becomes 5, and both the label and the event carry
        // 5.
        val feedInfo = fragment.feedInfo ?: return
        feedInfo.review_num = feedInfo.review_num + 1
        fragment.updateCommentNumber(feedInfo.review_num)
        EventBusHelper.getInstance().post(
            FeedInfoUpdateEvent(
                feedInfo.id, feedInfo.like_num, feedInfo.review_num,
                feedInfo.gift_num, feedInfo.is_like, feedInfo.user.attention
            )
        )
    }
}
