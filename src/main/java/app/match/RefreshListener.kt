/*
 * Both callbacks go through load, which marks the fragment as loading and asks UserApi for one
 * page of the fragment's serviceName. onFinish clears isLoading and ends the animation that fits
 * the mode. onSuccess parses the tweets array, replaces (mode 0) or extends (mode 1) the adapter's
 * feeds, then records the page and whether another one exists.
 */
package app.match

import android.view.View
import app.api.UserApi
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Loads the stories page of a StoryFeedFragment from its service (Tweet.Flow or Tweet.Attention):
 * mode 0 reloads page 1 on pull-to-refresh, mode 1 appends the next page on load-more.
 */
class RefreshListener(private val fragment: StoryFeedFragment, private val mode: Int) :
    OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        load(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: after page 3 has loaded, pageIndex is 3 and this asks for 4. pageIndex moves
        // only on success, so a failed request is asked again for the same page.
        load(fragment.pageIndex + 1)
    }

    private fun load(page: Int) {
        fragment.isLoading = true
        UserApi.getAnchorFlowOrAttention(fragment.serviceName, page, object : NoArrayDataHttpCallback() {
            override fun onFinish() {
                super.onFinish()
                fragment.isLoading = false
                if (fragment.isAdded) {
                    // The listener's mode, not the callback that started the load, decides which
                    // animation is finished.
                    if (mode == 0) fragment.refreshLayout.finishRefresh() else fragment.refreshLayout.finishLoadMore(true)
                }
            }

            override fun onSuccess(code: Int, msg: String?, info: String?) {
                // A detached fragment or a non-zero code leaves the list, pageIndex and the
                // no-data view unchanged.
                if (!fragment.isAdded || code != 0) {
                    return
                }
                val feeds = JSON.parseArray(JSON.parseObject(info).getString("tweets"), FeedInfo::class.java)
                if (mode == 0) {
                    // The old list is cleared only after the new page has been parsed, so it stays
                    // on screen if the reload fails.
                    fragment.adapter.feeds.clear()
                }
                fragment.adapter.feeds.addAll(feeds)
                fragment.adapter.notifyDataSetChanged()
                fragment.pageIndex = page
                // A page shorter than 20 is the last one.
                fragment.haveMode = feeds.size >= 20
                // Both flags hold the same value: 20 feeds give true and keep load-more open, 19
                // give false and close it.
                fragment.hasMore = fragment.haveMode
                if (!fragment.haveMode) {
                    fragment.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    fragment.refreshLayout.resetNoMoreData()
                }
                // The empty view follows the whole list, not the last page, so an empty later page
                // doesn't show it.
                fragment.noDataView.visibility = if (fragment.adapter.feeds.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
