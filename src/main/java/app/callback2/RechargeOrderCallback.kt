/*
 * Handles the reply to creating a recharge order. The order_id from the reply is logged to
 * Firebase and then drives one of two paths: an H5 payment link opened in a web page, or a Google
 * Play in-app purchase keyed by the rule's product id. A missing order id, an unsupported payment
 * code or a transport error cancels the recharge.
 */
package app.callback2

import android.text.TextUtils
import app.stats.event.AnalyticsEvent2
import app.common.AppRouter
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.BundleBuilder
import com.alibaba.fastjson.JSON
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.main.activity.MatchDownTimeRechargeDialogActivity

class RechargeOrderCallback constructor(private val activity: MatchDownTimeRechargeDialogActivity) : com.galnovo.common.http.NoArrayDataHttpCallback() {
    override fun onError() {
        super.onError()
        activity.cancelRecharge()
    }

    override fun onSuccess(code: Int, msg: String?, string: String?) {
        // A non-zero code, an empty body or a finishing activity drops the reply without calling
        // cancelRecharge.
        if (!activity.isFinishing && code == 0 && !TextUtils.isEmpty(string) && !activity.isFinishing) {
            JSON.parseObject(string).run {
                val boolean = getBooleanValue("is_h5")
                val orderId = getString("order_id")
                // An absent or empty order_id cancels the recharge before any analytics are
                // logged.
                if (TextUtils.isEmpty(orderId)) {
                    activity.cancelRecharge()
                    return
                }
                val bundle = BundleBuilder.build("spm", "01010000000", "trade_id", orderId)
                bundle.putString("uid", AppSession.getInstance().user.id)
                FirebaseAnalytics.getInstance(activity.mContext).run {
                    setUserId(AppSession.getInstance().user.id)
                    logEvent("PaymentGenerateOrder", bundle)
                }
                // getBooleanValue yields false when is_h5 is absent, so such replies take the
                // in-app path below.
                if (boolean) {
                    var value = getString("payment_link")
                    // The suffix begins with "&", so it extends the link's existing query. Hosts
                    // matching neither name get the link unchanged.
                    if (AppSession.serverHost.contains("staging-server.example")) {
                        value += "&env=test";
                    } else if (AppSession.serverHost.contains("preprod-server.example")) {
                        value += "&env=pre";
                    }
                    AppRouter.navigateToPayWeb(value, activity.selectedItem?.payment?.name, orderId)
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
                    return
                }
                // Outside the H5 path only a GOOGLEPAY selection goes on; a null item or any other
                // code cancels.
                if (activity.selectedItem?.payment?.code != "GOOGLEPAY") {
                    activity.cancelRecharge()
                    return
                }
                activity.payChannel = orderId
                // With no rule or product id, nothing more happens: no purchase starts and the
                // recharge is not cancelled. Otherwise the map records product id to order id
                // before the purchase begins.
                activity.rule?.product_id?.run {
                    activity.orderIdMap[this] = orderId
                    // A failure while building or queuing the analytics event is only printed, so
                    // it cannot block the purchase below.
                    try {
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent2(
                                "01010000000",
                                "coins",
                                orderId,
                                activity.selectedItem?.payment?.name,
                                7
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.startPurchase(this, "inapp", orderId)
                }
            }
        }
    }
}
