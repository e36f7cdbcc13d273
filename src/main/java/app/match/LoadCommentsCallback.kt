package app.match

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedCommentInfo

/**
 * One page of comments for FeedCommentDialogFragment: appended to the list; a page under 20 is the
 * last one (state 2 when there are none at all, 3 otherwise); a failure shows the retry state 4.
 */
class LoadCommentsCallback(private val fragment: FeedCommentDialogFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (!fragment.isAdded) return
        if (code != 0 || info.isNullOrEmpty()) {
            onError()
            return
        }
        val reviews = JSON.parseArray(JSON.parseObject(info).getString("review"), FeedCommentInfo::class.java) ?: emptyList()
        fragment.currentPage++
        fragment.commentAdapter.comments.addAll(reviews)
        fragment.canLoadMore = reviews.size >= 20
        fragment.commentAdapter.loadState = if (fragment.canLoadMore) 1 else if (fragment.commentAdapter.comments.isEmpty()) 2 else 3
        fragment.commentAdapter.notifyDataSetChanged()
    }

    override fun onError() {
        super.onError()
        if (!fragment.isAdded) return
        fragment.commentAdapter.loadState = 4
        fragment.commentAdapter.notifyDataSetChanged()
    }

    override fun onFinish() {
        super.onFinish()
        // The next page may be asked for once this one has come back.
        fragment.commentsLoaded = false
    }
}
