package app.callback2

import app.api.UserApi
import com.galnovo.main.activity.MyFeedsActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Loads the user's own feeds (Tweet.my) into MyFeedsActivity: mode 0 clears the list and loads page 1,
 * mode 1 loads the next page; MyFeedsLoadCallback appends the results.
 */
class RefreshListener(private val activity: MyFeedsActivity, private val mode: Int) :
    OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.haveMode = true
        activity.mAdapter.feeds.clear()
        activity.mAdapter.notifyDataSetChanged()
        refreshLayout.resetNoMoreData()
        load()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!activity.haveMode) {
            refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        load()
    }

    private fun load() {
        activity.isLoading = true
        UserApi.getMyFeeds(activity.pageIndex, MyFeedsLoadCallback(activity))
    }
}
