package app.consume

import app.billing.BillingResult
import app.billing.ResponseCallback
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import com.galnovo.main.activity.VipNewActivity

/** Answer to consuming a VIP purchase: a consumed one is tracked with its order id. */
class VipConsumeListener(private val orderId: String?, private val activity: VipNewActivity) : ResponseCallback {
    override fun onResponse(result: BillingResult, message: String?) {
        if (result.responseCode == 0) {
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "vip", orderId ?: "", "GOOGLEPLAY", 9))
        }
    }
}
