/*
 * Handles one page of the user's own feed list: it parses the tweets array, appends it to the
 * adapter, advances pageIndex and tells the refresh layout whether more pages remain. onFinish
 * clears the loading flag and stops the refresh spinner whether or not the request succeeded.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MyFeedsActivity
import com.galnovo.main.bean.FeedInfo

class MyFeedsLoadCallback(private val activity: MyFeedsActivity) : NoArrayDataHttpCallback() {
    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            activity.isLoading = false
            activity.mRefreshLayout.finishRefresh()
        }
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing) return
        if (code == 0) {
            val `object` = JSON.parseObject(info)
            val mainPageBeans: MutableList<FeedInfo> =
                JSON.parseArray(`object`.getString("tweets"), FeedInfo::class.java)
            if (mainPageBeans.isNotEmpty()) {
                activity.noDataView.visibility = View.GONE
                // Fewer than 20 items marks the last page. For example, 12 items are appended and
                // load-more is turned off, while exactly 20 leaves it on.
                if (mainPageBeans.size < 20) {
                    activity.haveMode = false
                    activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                activity.mAdapter.feeds.addAll(mainPageBeans)
                activity.mAdapter.notifyDataSetChanged()
                activity.pageIndex++
            } else {
                activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}
