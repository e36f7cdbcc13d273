/*
 * Handles one page of feed notifications and updates the notification screen's adapter, empty and
 * error views, and refresh layout. onSuccess appends the parsed messages and advances the
 * activity's page counter. onFinish ends both the refresh and load-more indicators whenever the
 * activity is still alive.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedNotificationActivity
import com.galnovo.main.bean.FeedNotificationInfo

class FeedNotificationCallback(private val activity: FeedNotificationActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(status: Int, message: String?, data: String?) {
        if (activity.isFinishing) {
            return
        }
        // A non-zero status changes nothing in onSuccess.
        if (status == 0) {
            // data is parsed as an object, and its messages field is then parsed as an array of
            // FeedNotificationInfo.
            val info: List<FeedNotificationInfo> = JSON.parseArray(
                JSON.parseObject(data).getString("messages"),
                FeedNotificationInfo::class.java
            )
            if (info.isNotEmpty()) {
                activity.noDataView.visibility = View.GONE
                activity.errorView.visibility = View.GONE
                // A short page marks the end of the list. A page of 12 is shown and further
                // load-more is turned off, while a full page of 20 leaves load-more open.
                if (info.size < 20) {
                    activity.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // This appends to the existing items, and activity.page goes up by one for
                // each non-empty page.
                activity.adapter.items.addAll(info)
                activity.adapter.notifyDataSetChanged()
                activity.page += 1
            } else {
                // An empty page also calls finishLoadMoreWithNoMoreData and keeps the items already shown.
                activity.refreshLayout.finishLoadMoreWithNoMoreData()
            }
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
