package handlers

import android.text.TextUtils
import app.common.AppRouter
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.RechargeDialogActivity

/**
 * The server's order for the package chosen in the recharge dialog: a web channel opens its pay
 * page; Google Pay starts the store purchase tagged with the order id; anything else, or no
 * order, refreshes the packages.
 */
class CreateOrderCallback(private val activity: RechargeDialogActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing) return
        if (code != 0 || TextUtils.isEmpty(info)) {
            activity.refreshRules()
            return
        }
        val order = JSON.parseObject(info)
        val orderId = order.getString("order_id")
        if (TextUtils.isEmpty(orderId)) {
            activity.refreshRules()
            return
        }
        if (order.getBooleanValue("is_h5")) {
            AppRouter.navigateToPayWeb(order.getString("payment_link"), activity.selectedPayItem?.payment?.name, orderId)
            activity.dismissProgressDialog()
            return
        }
        val productId = activity.selectedRule?.product_id
        if ("GOOGLEPAY" == activity.selectedPayItem?.payment?.code && productId != null) {
            activity.payChannel = orderId
            activity.orderIdMap[productId] = orderId
            activity.startPurchase(productId, "inapp", orderId)
        } else {
            activity.refreshRules()
        }
    }

    override fun onError() {
        super.onError()
        activity.refreshRules()
    }
}
