/*
 * Handles the visitors response for one of two screens, chosen by the constructor used: the
 * visitors list screen or a recharge screen. For the recharge screen it flattens every visitor
 * group and shows up to four avatars in fixed image views. For the visitors screen it hands the
 * groups to VisitorsActivityV2.applyVisitors and sets the load-more state from the count that call
 * returns. Exactly one of host and recharge is non-null.
 */
package app.callback2

import android.widget.ImageView
import app.image.ImageLoader
import app.res2.R
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.VisitorsActivityV2
import com.galnovo.main.activity.RechargeBaseActivity
import com.galnovo.main.bean.VisitorsInfoV2

class VisitorsCallback private constructor(
    private val host: VisitorsActivityV2?,
    private val recharge: RechargeBaseActivity?
) : NoArrayDataHttpCallback() {
    constructor(activity: VisitorsActivityV2) : this(activity, null)

    /** The visitors' VIP offer page (VisitorsV2VipRechargeActivity) shows the latest visitors' avatars at its top. */
    constructor(activity: RechargeBaseActivity) : this(null, activity)

    /**
     * Throws if read on an instance built for a recharge screen; onSuccess returns before reaching
     * it in that case.
     */
    private val activity: VisitorsActivityV2 get() = host!!

    override fun onError() {
        super.onError()
    }

    override fun onFinish() {
        super.onFinish()
        // Only the visitors screen has a refresh layout to stop.
        if (host != null && !activity.isFinishing) {
            activity.mRefreshLayout.finishRefresh()
        }
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (recharge != null) {
            if (code == 0 && !recharge.isFinishing) {
                val groups = JSON.parseArray(JSON.parseObject(info).getString("visit"), VisitorsInfoV2::class.java)
                val visitors = groups?.flatMap { it.data }.orEmpty()
                val views = intArrayOf(R.id.top_blur_avatar_1, R.id.top_blur_avatar_2, R.id.top_blur_avatar_3, R.id.top_blur_avatar_4)
                // With 2 visitors, only the first two views are filled and the other two keep
                // their current images.
                for (i in 0 until minOf(views.size, visitors.size)) {
                    ImageLoader.loadImageWithDefaultPlaceholder(recharge, visitors[i].avatar_thumb, recharge.findViewById<ImageView>(views[i]))
                }
            }
            return
        }
        if (activity.isFinishing) return
        if (code == 0) {
            val `object` = JSON.parseObject(info)
            val mainPageBeans =
                JSON.parseArray(`object`.getString("visit"), VisitorsInfoV2::class.java)
            if (mainPageBeans != null) {
                if (mainPageBeans.isNotEmpty()) {
                    val size = VisitorsActivityV2.applyVisitors(activity, true, mainPageBeans)
                    // A count below 20 ends paging; otherwise any earlier no-more state is
                    // cleared.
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
