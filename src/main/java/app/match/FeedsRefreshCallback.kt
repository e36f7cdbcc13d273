/*
 * Handles the feed refresh reply for HostFragment. A successful reply replaces the adapter's feeds
 * and decides whether load-more stays open, and onFinish stops the refresh indicator while the
 * activity is alive.
 */
package app.match

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.FeedInfo

class FeedsRefreshCallback(val owner : HostFragment) : NoArrayDataHttpCallback() {

    override fun onFinish() {
        super.onFinish()

        if (owner.activity?.isFinishing == false) {
            (owner.refreshLayout).finishRefresh()
        }
    }

    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (owner.activity?.isFinishing != false) {
            return
        }

        // Any nonzero code leaves the list and the empty view untouched.
        if (code == 0) {
            val jsonObject = JSON.parseObject(data)
            val feedsList = JSON.parseArray(
                jsonObject.getString("tweets"),
                FeedInfo::class.java
            )

            if (feedsList.isNotEmpty()) {
                (owner.noDataView.visibility) = View.GONE

                // A page shorter than 20 entries is taken as the last one. For example, 12 feeds
                // close load-more, while exactly 20 keep it open.
                if (feedsList.size < 20) {
                    owner.hasMore = false
                    (owner.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    owner.hasMore = true
                    (owner.refreshLayout).resetNoMoreData()
                }
                // The list is replaced, not appended, and currentPage is reset to 1, since a
                // refresh restarts paging.
                owner.feedsAdapter?.feeds?.clear()
                owner.feedsAdapter?.feeds?.addAll(feedsList)
                owner.feedsAdapter?.notifyDataSetChanged()
                (owner.currentPage) = 1
            } else {
                (owner.noDataView.visibility) = View.VISIBLE
            }
        }
    }

    override fun onError() {
        super.onError()
    }
}
