/*
 * Loads the first page of notifications into the activity. It parses the messages array from the
 * response, replaces the adapter's items and sets page back to 1. An empty result shows the
 * no-data view. A non-zero code or an error shows the error view only while the list is empty, so
 * content already shown stays visible. onFinish stops both the refresh and load-more indicators on
 * every outcome.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedNotificationActivity
import com.galnovo.main.bean.FeedNotificationInfo

/**
 * Notification list response; non-array payload handler.
 */
class FeedNotificationRefreshCallback (private val activity: FeedNotificationActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (!activity.isFinishing) {
            if (code == 0) {
                // info must be a JSON object whose messages field holds a JSON array of
                // FeedNotificationInfo.
                val obj = JSON.parseObject(info)
                val messages = obj.getString("messages")
                val list = JSON.parseArray(messages, FeedNotificationInfo::class.java)
                if (list.isNotEmpty()) {
                    activity.noDataView.visibility = View.GONE
                    activity.errorView.visibility = View.GONE
                    // Fewer than 20 items goes to finishLoadMoreWithNoMoreData, and 20 or more to resetNoMoreData. For
                    // example, 19 items calls finishLoadMoreWithNoMoreData.
                    if (list.size < 20) {
                        activity.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        activity.refreshLayout.resetNoMoreData()
                    }
                    // Clearing before addAll makes a refresh replace the list rather than append
                    // to it, and page is reset so paging restarts from this first page.
                    activity.adapter.items.clear()
                    activity.adapter.items.addAll(list)
                    activity.adapter.notifyDataSetChanged()
                    activity.page = 1
                } else {
                    // An empty result leaves the adapter's items as they were and only switches
                    // the no-data view on.
                    activity.noDataView.visibility = View.VISIBLE
                    activity.errorView.visibility = View.GONE
                }
            } else {
                if (activity.adapter.items.isEmpty()) {
                    FeedNotificationActivity.showErrorView(activity)
                }
            }
        }
    }

    /**
     * Uses the same empty-list guard as the non-zero-code branch, but unlike onSuccess it does not
     * check isFinishing.
     */
    override fun onError() {
        super.onError()
        if (activity.adapter.items.isEmpty()) {
            FeedNotificationActivity.showErrorView(activity)
        }
    }

    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            activity.refreshLayout.finishRefresh()
            activity.refreshLayout.finishLoadMore(true)
        }
    }
}
