/*
 * Loads one page of comments into FeedCommentDialogFragment's adapter. Each good page advances
 * currentPage, appends its items and sets the adapter's load state from the page size. Bad
 * responses and errors both end in onError, which picks an empty-error or all-loaded state.
 * onFinish clears the fragment's commentsLoaded flag after every request.
 */
package app.match

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedCommentInfo

/**
 * 评论列表回调
 */
class CommentListCallback(private val fragment: FeedCommentDialogFragment) : NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        fragment.commentsLoaded = false
    }

    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (fragment.activity?.isFinishing == false) {
            // A non-zero code or empty data takes the same path as a network error.
            if (code == 0 && !TextUtils.isEmpty(data)) {
                val json = JSON.parseObject(data)
                val jsonArray = json.getString("review")
                val list = JSON.parseArray(jsonArray, FeedCommentInfo::class.java)
                fragment.currentPage++
                fragment.commentAdapter.comments.addAll(list)
                // A page shorter than 20 ends paging; for example, 7 items gives state 3, or state
                // 2 if the whole list is still empty.
                if (list.size < 20) {
                    // 加载状态：2 列表为空，3 已加载全部
                    fragment.commentAdapter.loadState = if (fragment.commentAdapter.comments.size == 0) 2 else 3
                    fragment.commentAdapter.notifyDataSetChanged()
                    // When more comments are loaded than the feed's review_num (a null feed counts
                    // as 0), the stored count is raised to the loaded size and the shown number is
                    // updated.
                    if (fragment.commentAdapter.comments.size > (fragment.feedInfo?.review_num ?: 0)) {
                        fragment.feedInfo?.review_num = fragment.commentAdapter.comments.size
                        fragment.updateCommentNumber(fragment.commentAdapter.comments.size)
                    }
                } else {
                    // A full page of 20 sets state 1, so another page can still be requested.
                    fragment.commentAdapter.loadState = 1
                    fragment.commentAdapter.notifyDataSetChanged()
                }
            } else {
                onError()
            }
        }
    }

    override fun onError() {
        super.onError()
        if (fragment.activity?.isFinishing == false) {
            // With nothing listed, state 4 shows the failure; with comments already shown, state 3
            // keeps them and marks the list as complete.
            fragment.commentAdapter.loadState = if (fragment.commentAdapter.comments.size == 0) 4 else 3
            fragment.commentAdapter.notifyDataSetChanged()
        }
    }
}
