package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.VisitorsActivityV2
import com.galnovo.main.bean.VisitorsInfoV2

class VisitorsCallback(private val activity: VisitorsActivityV2) : NoArrayDataHttpCallback() {
    /**
     * Only delegates. The refresh layout is still updated in onFinish.
     */
    override fun onError() {
        super.onError()
    }

    override fun onFinish() {
        super.onFinish()
        if (!activity.isFinishing) {
            // onFinish runs after both success and error, so the layout is updated either way
            // unless the activity is finishing.
            activity.mRefreshLayout.finishRefresh()
        }
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing) return
        if (code == 0) {
            val `object` = JSON.parseObject(info)
            val mainPageBeans =
                JSON.parseArray(`object`.getString("visit"), VisitorsInfoV2::class.java)
            // A missing or empty visit list leaves the refresh layout as onFinish set it.
            if (mainPageBeans != null) {
                if (mainPageBeans.isNotEmpty()) {
                    val size = VisitorsActivityV2.applyVisitors(activity, true, mainPageBeans)
                    // Fewer than 20 visitors, as counted by applyVisitors, is taken as the final
                    // page.
                    if (size < 20) {
                        activity.mRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        activity.mRefreshLayout.resetNoMoreData()
                    }
                }
            }
        }
    }
}
