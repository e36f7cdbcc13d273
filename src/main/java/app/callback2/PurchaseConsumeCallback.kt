package app.callback2

import app.billing.BillingResult
import app.billing.ResponseCallback
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent

/** Answer to consuming a verified coin purchase: a consumed one is tracked with its product id. */
class PurchaseConsumeCallback(private val productId: String?) : ResponseCallback {
    override fun onResponse(result: BillingResult, message: String?) {
        if (result.responseCode == 0) {
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coins", productId ?: "", "GOOGLEPLAY", 19))
        }
    }
}
