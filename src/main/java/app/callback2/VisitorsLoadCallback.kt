package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.VisitorsActivityV2
import com.galnovo.main.bean.VisitorsInfoV2

/**
 * Adds visitors to the list. When 20 or more are applied, the method returns early and skips
 * finishLoadMoreWithNoMoreData.
 */
class VisitorsLoadCallback(val activity: VisitorsActivityV2) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, tips: String?, data: String?) {
        if (!activity.isFinishing) {
            if (code == 0) {
                val jsonObject = JSON.parseObject(data)
                val array = jsonObject.getString("visit")
                val beans = JSON.parseArray(array, VisitorsInfoV2::class.java)
                // A null or empty result falls through to finishLoadMoreWithNoMoreData.
                if (beans?.isNotEmpty() == true) {
                    if (VisitorsActivityV2.applyVisitors(activity, false, beans) >= 20) {
                        return
                    }
                }
                activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        // finishLoadMore runs after every outcome, as long as the activity is not finishing.
        if (!activity.isFinishing) {
            activity.mRefreshLayout.finishLoadMore(true)
        }
    }
}
