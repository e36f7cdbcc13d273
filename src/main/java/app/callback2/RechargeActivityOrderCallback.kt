/*
 * Handles the create-order response on the recharge screen and routes payment by type. It logs an
 * order with a non-empty id to Firebase Analytics. Then it either opens a web payment link through
 * the router, or, for GOOGLEPAY, stores the order id under the hot rule's product id and starts an
 * in-app purchase. An empty order id, a non-H5 payment code other than GOOGLEPAY, or a request
 * error calls refreshRules instead. A non-zero code or empty info does nothing.
 */
package app.callback2

import android.text.TextUtils
import app.common.AppRouter
import app.stats.event.AnalyticsEvent2
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.BundleBuilder
import com.alibaba.fastjson.JSON
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.RechargeActivity

class RechargeActivityOrderCallback(private val activity: RechargeActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (!activity.isFinishing) {
            if (code == 0 && !TextUtils.isEmpty(info)) {
                if (!activity.isFinishing) {
                    val objRsp = JSON.parseObject(info)
                    // getBooleanValue returns false when is_h5 is missing, so a response without
                    // the flag takes the in-app branch.
                    val isH5Link = objRsp.getBooleanValue("is_h5")
                    val orderId = objRsp.getString("order_id")
                    if (TextUtils.isEmpty(orderId)) {
                        activity.refreshRules()
                        return
                    }
                    // The event parameters hold spm and trade_id from this call, plus uid added
                    // next. The same user id is also set as the Firebase user id before the event
                    // is logged.
                    val params = BundleBuilder.get(
                        "spm",
                        "01010000000",
                        "trade_id",
                        orderId
                    )
                    params.putString("uid", AppSession.getInstance().getUser().id)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
                    firebaseAnalytics.setUserId(AppSession.getInstance().getUser().id)
                    firebaseAnalytics.logEvent("PaymentGenerateOrder", params)
                    if (isH5Link) {
                        var payLink = objRsp.getString("payment_link")
                        // The env parameter is appended after an ampersand, so payment_link is
                        // expected to already hold a query string. A host containing the test
                        // marker gets env=test, one with the pre marker gets env=pre, and any
                        // other host leaves the link unchanged.
                        if (AppSession.serverHost
                                .contains("test.server.example")
                        ) {
                            payLink = "$payLink&env=test"
                        } else if (AppSession.serverHost
                                .contains("pre.server.example")
                        ) {
                            payLink = "$payLink&env=pre"
                        }
                        // The payment name is null when no item or payment is selected, and it is
                        // passed on as null.
                        AppRouter.navigateToPayWeb(payLink, activity.selectedItem?.payment?.name, orderId)
                        activity.dismissProgressDialog()
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent2(
                                "01010000000",
                                "coins",
                                orderId,
                                activity.selectedItem?.payment?.name,
                                7
                            )
                        )
                    } else {
                        val payCode = activity.selectedItem?.payment?.code
                        if ("GOOGLEPAY" == payCode) {
                            //保存googlePay的订单号
                            activity.payChannel = orderId
                            // With no hotRule or product_id, nothing further happens for
                            // GOOGLEPAY.
                            if (activity.hotRule != null) {
                                val productId = activity.hotRule!!.product_id
                                if (productId != null) {
                                    // The order id is stored under the product id before
                                    // startPurchase runs, so the entry already exists when the
                                    // purchase flow starts.
                                    activity.orderIdMap[productId] = orderId
                                    //通过gp拉起支付
                                    try {
                                        //获取用户选择的支付方式
                                        EventTracker.buildAndEnqueue(
                                            AnalyticsEvent2(
                                                "01010000000",
                                                "coins",
                                                orderId,
                                                if (activity.selectedItem == null || activity.selectedItem!!.payment == null) null else activity.selectedItem!!.payment.name,
                                                7
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // A failure while building or queuing the analytics event
                                        // is only printed, so startPurchase below still runs.
                                        e.printStackTrace()
                                    }
                                    activity.startPurchase(productId, "inapp", orderId)
                                }
                            }
                        } else {
                            // Payment codes other than GOOGLEPAY have no in-app flow in this
                            // branch, so the screen only reloads its rules.
                            activity.refreshRules()
                        }
                    }
                }
            }
        }
    }

    override fun onError() {
        super.onError()
        // A failed request also reloads the rules, but unlike onSuccess it does this without an
        // isFinishing check.
        activity.refreshRules()
    }
}
