/*
 * Turns the VIP order answer into a Google Play subscription. The first data string's orderid is
 * stored for the selected product, logged as an analytics event, and passed to startPurchase as a
 * "subs" purchase. Any path that does not start the purchase ends by refreshing the activity's
 * adapter.
 */
package app.callback2

import android.text.TextUtils
import app.common.ToastUtil
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent2
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity

/** Answer to the visitors page's VIP order request: a server order id starts the Google Play subscription. */
class GooglePlayVipOrderCallback(private val activity: VisitorsV2VipRechargeActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
        if (activity.isFinishing) {
            return
        }
        // A non-zero code or empty data shows the server message. A zero code with an empty
        // orderid shows nothing and only refreshes.
        if (code == 0 && data != null && data.isNotEmpty()) {
            val orderId = JSON.parseObject(data[0]).getString("orderid")
            // selectedProduct must already be set when this answer arrives, or the non-null
            // assertion throws.
            val productId = activity.selectedProduct!!.googleProductId
            activity.productPrices[productId] = orderId
            if (!TextUtils.isEmpty(orderId)) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "vip", orderId, "GOOGLEPLAY", 7))
                // The early return skips refreshAdapter only on this path, after the purchase has
                // started.
                activity.startPurchase(productId, "subs", orderId)
                return
            }
        } else {
            ToastUtil.showToast(msg)
        }
        activity.refreshAdapter()
    }
}
