package app.callback2

import app.api.UserApi
import app.chat.ui.LoadMoreAdapter
import com.galnovo.main.activity.FeedDetailActivity

/**
 * The gift list footer of FeedDetailActivity: loads the next page of gifts. FeedGiftsCallback clears
 * isFollowRequesting when the request ends, so that flag keeps to one request at a time.
 */
class GiftLoadMoreCallback(private val activity: FeedDetailActivity) : LoadMoreAdapter.OnLoadMoreListener {
    override fun onLoadMore() {
        if (activity.isFollowRequesting) return
        activity.isFollowRequesting = true
        UserApi.getFeedGifts(activity.feedInfo?.id, activity.giftPage, FeedGiftsCallback(activity))
    }
}
