/*
 * Handles the server reply to posting a feed comment from FeedCommentDialogFragment. On a zero
 * code with a non-empty body, it clears and closes the input dialog and parses the new comment
 * from the JSON. It puts that comment at the top of the adapter list and raises the feed's review
 * count, both locally and through an event posted to the event bus, and it shows a one-time guide
 * toast. Replies that arrive when the activity is gone or finishing are ignored, and a non-zero
 * code with a message shows that message as a toast.
 */
package app.match

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galnovo.common.event.FeedInfoUpdateEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedCommentInfo
import com.galnovo.main.bean.FeedInfo
import app.adapter.CommentAdapter
import app.common.AppPrefs
import app.common.ToastUtil
import app.dialog2.CommentInputDialog
import app.res2.R
import app.event.EventBusHelper

class CommentSubmitCallback(
    private val fragment: FeedCommentDialogFragment,
    activity: FragmentActivity
) : NoArrayDataHttpCallback(activity) {
    public override fun onSuccess(errorCode: Int, errorMsg: String?, data: String?) {
        // A null activity makes this comparison false, so a late reply after detach changes
        // nothing.
        if (fragment.getActivity()?.isFinishing() == false) {
            if (errorCode == 0 && !TextUtils.isEmpty(data)) {
                // Passes empty text so the send button matches the now-cleared input.
                fragment.updateSendButtonState("")
                val inputDialog: CommentInputDialog? = fragment.inputDialog
                if (inputDialog != null) {
                    inputDialog.editText.setText("")
                }
                val inputDialog1: BottomSheetDialogFragment? = fragment.inputDialog
                if (inputDialog1 != null) {
                    inputDialog1.dismissAllowingStateLoss()
                }
                // The body is a JSON object whose review field holds the newly created comment.
                val jsonObject: JSONObject = JSON.parseObject(data)
                val comment =
                    jsonObject.getObject("review", FeedCommentInfo::class.java)
                val adapter: CommentAdapter = fragment.commentAdapter
                // Inserted at index 0 so the newest comment comes first, and the whole list is
                // redrawn afterwards.
                adapter.comments.add(0, comment)
                // A loadState of 2 becomes 3 after the insert; any other value is kept.
                if (2 == adapter.loadState) {
                    adapter.loadState = 3
                }
                adapter.notifyDataSetChanged()
                val feedInfo: FeedInfo? = fragment.feedInfo
                if (feedInfo != null) {
                    // The count rises by one, e.g. 4 becomes 5, and the posted event carries that
                    // new count along with the feed's current like, gift, like-state and follow
                    // values.
                    feedInfo.setReview_num((feedInfo.getReview_num()) + 1)
                    fragment.updateCommentNumber(feedInfo.getReview_num())
                    EventBusHelper.getDefault()
                        .post(
                            FeedInfoUpdateEvent(
                                feedInfo.getId(),
                                feedInfo.getLike_num(),
                                feedInfo.getReview_num(),
                                feedInfo.getGift_num(),
                                feedInfo.getIs_like(),
                                feedInfo.getUser().getAttention()
                            )
                        )
                }
                // The guide shows at most once: the flag is cleared in memory and
                // first_time_comment_feed is stored as false in the app preferences.
                if (fragment.showFirstTimeTip) {
                    ToastUtil.showResource(R.string.feed_after_comment_guide)
                    fragment.showFirstTimeTip = false
                    com.facebook.login.PrefsFlagWriter.putBoolean(
                        AppPrefs.getInstance().prefs, "first_time_comment_feed", false
                    )
                }
            } else if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showMessage(errorMsg)
            }
        }
    }
}
