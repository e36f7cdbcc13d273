package app.callback2

import app.billing.BillingResult
import app.billing.PurchaseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.galnovo.main.activity.RechargeBaseActivity
import java.lang.ref.WeakReference

/**
 * The purchases the store still holds for this user (type 0: in-app, 1: subscriptions) are
 * handled again, so one paid but not yet reported reaches the server.
 */
class PurchaseQueryListener(activity: RechargeBaseActivity, private val type: Int) : PurchaseListener {
    private val activityRef = WeakReference(activity)

    override fun onPurchaseResponse(billingResult: BillingResult, purchases: List<Purchase>?) {
        val activity = activityRef.get() ?: return
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || activity.isFinishing) return
        purchases?.forEach { activity.handlePurchase(it) }
    }
}
