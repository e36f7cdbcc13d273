/*
 * Handles one page of comments for FeedDetailActivity. On success it appends the parsed "review"
 * list to the comment adapter, advances commentPage and sets loadState from the page size. On
 * failure it picks loadState from whether any comments are already shown. onFinish clears
 * isLoadingMore so another page can be requested.
 */
package app.callback2

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.bean.FeedCommentInfo

class FeedCommentsCallback(val activity: FeedDetailActivity) : NoArrayDataHttpCallback() {
    override fun onError() {
        super.onError()
        if (!activity.isFinishing) {
            // loadState becomes 2 when no comments are loaded at all, and 3 when earlier pages
            // stay visible.
            if (activity.commentAdapter.comments.size == 0) {
                activity.commentAdapter.loadState = 2
            } else {
                activity.commentAdapter.loadState = 3
            }
            activity.commentAdapter.notifyDataSetChanged()
            FeedDetailActivity.updateReviewNum(activity,  activity.commentAdapter.comments.size)
        }
    }

    override fun onSuccess(code: Int, tips: String?, data: String?) {
        if (!activity.isFinishing) {
            // A non-zero code or an empty body takes exactly the same path as a request error.
            if (code != 0 || TextUtils.isEmpty(data)) {
                onError()
            } else {
                val array = JSON.parseObject(data).getString("review")
                val reviews: List<FeedCommentInfo> = JSON.parseArray(array, FeedCommentInfo::class.java)
                // commentPage moves forward only after a successful parse, so a failed request
                // leaves it unchanged.
                activity.commentPage++
                activity.commentAdapter.comments.addAll(reviews)
                // A page shorter than 20 marks the end. For example, 7 comments after 40 gives 47
                // comments and state 3, while a full page of 20 sets state 1.
                if (reviews.size < 20) {
                    if (activity.commentAdapter.comments.size == 0) {
                        activity.commentAdapter.loadState = 2
                    } else {
                        activity.commentAdapter.loadState = 3
                    }
                    activity.commentAdapter.notifyDataSetChanged()
                    // review_num is only raised, never lowered. With review_num 45 and 47 comments
                    // loaded, it becomes 47. A null feedInfo is compared as 0.
                    if (activity.commentAdapter.comments.size > (activity.feedInfo?.review_num ?: 0)) {
                        activity.feedInfo?.review_num = activity.commentAdapter.comments.size
                        FeedDetailActivity.updateReviewNum(activity,  activity.commentAdapter.comments.size)
                    }
                } else {
                    activity.commentAdapter.loadState = 1
                    activity.commentAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.isLoadingMore = false
    }
}
