package callbacks

import app.billing.BillingResult
import app.billing.ResultListener
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import com.android.billingclient.api.Purchase
import com.galnovo.main.activity.VipDialogActivity

/** Answer to a VIP purchase's acknowledgement: a confirmed one is tracked with its order id. */
class PurchaseAcknowledgeListener(private val orderId: String?, private val page: Any?) : ResultListener {

    constructor(activity: VipDialogActivity, purchase: Purchase) : this(activity.orderIdMap[purchase.sku], activity)

    override fun onResult(result: BillingResult) {
        if (result.responseCode == 0) {
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "vip", orderId ?: "", "GOOGLEPLAY", 9))
        }
    }
}
