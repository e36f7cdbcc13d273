/*
 * Handles the server reply to creating a coin recharge order in the recharge dialog activity. A
 * usable reply must carry order_id, and each such order is logged to Firebase Analytics. The is_h5
 * flag then picks the path: a web payment link opened through AppRouter, or a Google Play in-app
 * purchase started by the activity. Early exits close the progress dialog.
 */
package app.callback2

import android.text.TextUtils
import app.common.AppRouter
import app.res3.AppSession
import app.stats.event.AnalyticsEvent2
import app.stats.EventTracker
import callbacks.BundleBuilder
import com.alibaba.fastjson.JSON
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.PrepareMatchRechargeDialogActivity

/**
 * 支付订单创建回调
 */
class PaymentOrderCallback(
    private val activity: PrepareMatchRechargeDialogActivity
) : NoArrayDataHttpCallback() {
    /**
     * A transport failure runs the base handling first, then closes the progress dialog so the
     * screen does not stay in its loading state.
     */
    override fun onError() {
        super.onError()
        activity.dismissProgressDialog()
    }

    override fun onSuccess(
        responseCode: Int,
        responseMsg: String?,
        data: String?
    ) {
        // A finishing activity returns here at once. A non-zero code or empty data closes the
        // progress dialog and returns.
        if (activity.isFinishing) return
        if (responseCode != 0 || TextUtils.isEmpty(data)) {
            activity.dismissProgressDialog()
            return
        }
        if (!TextUtils.isEmpty(data) && !activity.isFinishing) {
            val jsonObject = JSON.parseObject(data)
            // getBooleanValue yields false when is_h5 is missing, so such replies take the in-app
            // branch.
            val ish5 = jsonObject.getBooleanValue("is_h5")
            val orderId = jsonObject.getString("order_id")
            if (TextUtils.isEmpty(orderId)) {
                activity.dismissProgressDialog()
                return
            }
            // The Firebase event carries the order id as trade_id along with the current user's
            // id. That id is also set as the analytics user id.
            val bundle = BundleBuilder.of("spm", "01010000000", "trade_id", orderId)
            bundle.putString("uid", AppSession.getInstance().getUser().getId())
            val mFireBaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
            mFireBaseAnalytics.setUserId(AppSession.getInstance().getUser().getId())
            mFireBaseAnalytics.logEvent("PaymentGenerateOrder", bundle)
            if (ish5) {
                var link = jsonObject.getString("payment_link")
                val serverHost = AppSession.serverHost
                // Non-production hosts tag the link. For example, a link ending in ?id=5 on the
                // test host becomes ?id=5&env=test.
                if (serverHost.contains("test.backend.example")) {
                    link = "$link&env=test"
                } else if (serverHost.contains("pre.backend.example")) {
                    link = "$link&env=pre"
                }

                val paymentRsp = activity.selectedPayItem?.getPayment()
                AppRouter.navigateToPayWeb(link, paymentRsp?.getName(), orderId)
                activity.dismissProgressDialog()
                // 金币充值弹窗 确定支付
                val paymentName = activity.selectedPayItem?.getPayment()?.getName()
                EventTracker.buildAndEnqueue(
                    AnalyticsEvent2("01010000000", "coins", orderId, paymentName, 7)
                )
            } else {
                val payCode = activity.selectedPayItem?.getPayment()?.getCode()
                // Only GOOGLEPAY starts a purchase. Any other code, or no selected item, just
                // closes the dialog.
                if (payCode == "GOOGLEPAY") {
                    activity.payChannel = orderId
                    val productId = activity.selectedRule?.product_id
                    // A null product id skips storing the order, the tracking event and the
                    // purchase.
                    if (productId != null) {
                        activity.orderIdMap.put(productId, orderId)
                        // A failure while queuing the tracking event is printed and does not stop
                        // the purchase.
                        try {
                            val paymentName = activity.selectedPayItem?.getPayment()?.getName()
                            EventTracker.buildAndEnqueue(
                                AnalyticsEvent2("01010000000", "coins", orderId, paymentName, 7)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        activity.startPurchase(productId, "inapp", orderId)
                    }
                } else {
                    activity.dismissProgressDialog()
                }
            }

        }
    }

}
