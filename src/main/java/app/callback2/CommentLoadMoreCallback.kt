package app.callback2

import app.api.UserApi
import app.chat.ui.LoadMoreAdapter
import com.galnovo.main.activity.FeedDetailActivity

/** The comment list footer of FeedDetailActivity: loads the next page of comments, one request at a time. */
class CommentLoadMoreCallback(private val activity: FeedDetailActivity) : LoadMoreAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        if (activity.isLoadingMore) return
        activity.isLoadingMore = true
        UserApi.getFeedCommentaries(activity.feedInfo?.id, activity.commentPage, FeedCommentsCallback(activity))
    }
}
