/*
 * Handles the order-creation reply before a VIP purchase in VipDialogActivityV2. The order id from
 * the first data string becomes payChannel and is mapped to the selected product's Google product
 * id. A non-empty id triggers analytics and a "subs" purchase that carries that order id. Every
 * other outcome refreshes the product list, with a toast first on an error code.
 */
package app.callback2

import android.os.Bundle
import android.text.TextUtils
import app.common.ToastUtil
import app.res3.AppSession
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.VipDialogActivityV2
import app.stats.event.AnalyticsEvent2

class VipDialogV2OrderCallback(val activity: VipDialogActivityV2) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
        if (code == 0 && data != null && data.isNotEmpty()) {
            val data0 = data[0]
            val orderResponse = JSON.parseObject(data0)
            val orderId = orderResponse.getString("orderid")
            activity.payChannel = orderId

            // selectedProduct must be set before the order request, otherwise the !! throws.
            activity.skuTokenMap[activity.selectedProduct!!.googleProductId] = orderId

            // 只有在生成订单成功后才启动购买
            if (!TextUtils.isEmpty(orderId)) {
                // Analytics failures are caught and printed, so they cannot stop the purchase that
                // follows.
                try {
                    val bundle = Bundle()
                    bundle.putString("spm", "01010000000")
                    bundle.putString("trade_id", orderId)
                    bundle.putString("uid", AppSession.instance.user.id)
                    FirebaseAnalytics.getInstance(activity.mContext).apply {
                        setUserId(AppSession.instance.user.id)
                        logEvent("PaymentGenerateOrder", bundle)
                    }
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent2("01010000000", "vip", orderId, "GOOGLEPLAY", 7)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val productId = activity.selectedProduct!!.googleProductId
                activity.startPurchase(productId, "subs", orderId)
                // The return skips refreshProductList on the purchase path.
                return
            }
        } else {
            ToastUtil.showToast(msg)
        }
        // Reached when orderid is empty; the error branch also ends here after its toast.
        activity.refreshProductList()
    }

}
