/*
 * Loads the first page of topic stories and replaces the activity's feed list with it. onSuccess
 * parses the tweets array, sets the empty view and load-more state from the page size, and resets
 * pageIndex to 1. onFinish stops the pull-to-refresh indicator while the activity is alive.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.TopicStoryActivity
import com.galnovo.main.bean.FeedInfo

class TopicStoryHttpCallback(private val activity: TopicStoryActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(status: Int, message: String?, data: String?) {
        if (activity.isFinishing || status != 0) {
            return
        }
        // The elvis return leaves the list untouched if parseArray yields null.
        val list: List<FeedInfo> = JSON.parseArray(JSON.parseObject(data).getString("tweets"), FeedInfo::class.java)
            ?: return
        // An empty result also clears whatever was shown before.
        if (!list.isNotEmpty()) {
            activity.adapter.feeds.clear()
            activity.adapter.notifyDataSetChanged()
            activity.emptyView.visibility = View.VISIBLE
            return
        }
        activity.emptyView.visibility = View.GONE
        // haveMode records whether another page may exist. Exactly 20 items keeps load-more on,
        // and 19 or fewer turns it off.
        if (list.size < 20) {
            activity.haveMode = false
            activity.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            activity.haveMode = true
            activity.refreshLayout.resetNoMoreData()
        }
        activity.adapter.feeds.clear()
        activity.adapter.feeds.addAll(list)
        activity.adapter.notifyDataSetChanged()
        activity.pageIndex = 1
    }

    override fun onError() {
        super.onError()
    }


    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            activity.refreshLayout.finishRefresh()
        }
    }
}
