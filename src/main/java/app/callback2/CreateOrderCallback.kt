/*
 * Handles the server's answer to an order request from the new-user pack dialog. The progress
 * dialog closes first, then the order JSON picks between a web pay page and a store purchase.
 * Before a Google Pay purchase starts, the order id is stored on the activity in three places, one
 * of them keyed by the rule's product id.
 */
package app.callback2

import android.text.TextUtils
import app.common.AppRouter
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.NovicePackDialogActivity

/**
 * The server's order for the new-user pack: a web channel opens its pay page; Google Pay starts
 * the store purchase tagged with the order id.
 */
class CreateOrderCallback(private val activity: NovicePackDialogActivity) : NoArrayDataHttpCallback() {
    /**
     * A finishing activity is left alone entirely, so its progress dialog is not dismissed here
     * either.
     */
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing) return
        activity.dismissProgressDialog()
        // A non-zero code, empty info or missing order_id ends silently, with no message to the
        // user.
        if (code != 0 || TextUtils.isEmpty(info)) return
        val order = JSON.parseObject(info)
        val orderId = order.getString("order_id")
        if (TextUtils.isEmpty(orderId)) return
        // A true is_h5 wins over the payment code: the web page opens and no store purchase
        // starts.
        if (order.getBooleanValue("is_h5")) {
            AppRouter.navigateToPayWeb(order.getString("payment_link"), activity.selectedItem?.payment?.name, orderId)
            return
        }
        val productId = activity.rule?.product_id
        // The store purchase needs both the Google Pay payment code and a product id from the
        // rule. Any other channel without is_h5 does nothing.
        if ("GOOGLEPAY" == activity.selectedItem?.payment?.code && productId != null) {
            activity.payChannel = orderId
            activity.pendingOrderId = orderId
            activity.orderIdMap[productId] = orderId
            activity.startPurchase(productId, "inapp", orderId)
        }
    }

    /**
     * A failed request only closes the progress dialog.
     */
    override fun onError() {
        super.onError()
        activity.dismissProgressDialog()
    }
}
