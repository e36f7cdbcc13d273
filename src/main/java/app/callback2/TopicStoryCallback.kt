/*
 * Loads pages of topic feeds into TopicStoryActivity, appending each page to the adapter and
 * advancing pageIndex. onFinish ends refresh and load-more and clears isLoading, unless the
 * activity is finishing.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.TopicStoryActivity
import com.galnovo.main.bean.FeedInfo

class TopicStoryCallback(val activity: TopicStoryActivity) : NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        if (activity.isFinishing) {
            return
        }
        activity.isLoading = false
        activity.refreshLayout.finishRefresh()
        activity.refreshLayout.finishLoadMore(true)
    }
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing || code != 0)
            return
        val json = JSON.parseObject(info)
        val tweetsItems: List<FeedInfo> = JSON.parseArray(json.getString("tweets"), FeedInfo::class.java)
        // An empty page returns early, so the empty view stays and pageIndex does not advance.
        if (tweetsItems.isEmpty())
            return
        activity.emptyView.visibility = View.GONE
        // A page of fewer than 20 items is taken as the last one. For example, 12 items end
        // load-more and set haveMode false.
        if (tweetsItems.size < 20) {
            activity.haveMode = false
            activity.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        activity.adapter.feeds.addAll(tweetsItems)
        activity.adapter.notifyDataSetChanged()
        activity.pageIndex++
    }

    override fun onError() {
        super.onError()
    }
}
