package app.callback2

import com.galnovo.main.activity.FeedNotificationActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.api.UserApi

class FeedNotificationListener constructor(private val activity: FeedNotificationActivity, index: Int) : OnLoadMoreListener, OnRefreshListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Load more asks for the page after activity.page. Refresh always restarts at page
        // 1 with a different callback.
        UserApi.getFeedNotification(
            activity.page + 1,
            FeedNotificationCallback(activity)
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        UserApi.getFeedNotification(
            1,
            FeedNotificationRefreshCallback(activity)
        )
    }
}
