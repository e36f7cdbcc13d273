/*
 * Once the server accepts a purchase with code 0, consumes it through the activity's billing
 * client using its purchase token and passes productId on to PurchaseConsumeCallback. Any other
 * code leaves the purchase unconsumed.
 */
package app.callback2

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MainActivity

internal class PurchaseVerifyCallback(
    private val purchase: Purchase,
    private val activity: MainActivity,
    private val productId: String?
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String?>?) {
        if (code == 0) {
            val purchaseToken =
                requireNotNull(purchase.getPurchaseToken()) { "Purchase token must be set" }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // Throws if billingClient is still null at this point.
            activity.billingClient!!.consumeAsync(
                consumeParams,
                PurchaseConsumeCallback(productId)
            )
        }
    }
}
