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
        // A non-zero status leaves the list and views unchanged.
        if (status == 0) {
            val info: List<FeedNotificationInfo> = JSON.parseArray(
                JSON.parseObject(data).getString("messages"),
                FeedNotificationInfo::class.java
            )
            if (info.isNotEmpty()) {
                activity.mNoDataView.visibility = View.GONE
                activity.mErrorView.visibility = View.GONE
                // Fewer than 20 items is treated as the last page.
                if (info.size < 20) {
                    activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // This appends to the existing items, and activity.orientation goes up by one for
                // each non-empty page.
                activity.mAdapter.items.addAll(info)
                activity.mAdapter.notifyDataSetChanged()
                activity.orientation += 1
            } else {
                // An empty page also calls finishLoadMoreWithNoMoreData and keeps the items already shown.
                activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            // This runs from onFinish rather than onSuccess, so it does not depend on the status.
            activity.mRefreshLayout.finishRefresh()
        }
    }

}
