/*
 * Turns the server's answer to a reported Google Play purchase into analytics and UI updates. A
 * result code of 0 counts as success; every other code is failure. Both branches tag their tracked
 * event with the same literal string and the trade id. Only the success path touches the activity,
 * and it first checks that the activity is not finishing.
 */
package app.callback2

import app.event.EventBusHelper
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import callbacks.BundleUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.event.NovicePackEvent
import com.galnovo.main.activity.RechargeBaseActivity
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback

/**
 * Handles the server's answer to a reported Google Play purchase.
 * On success logs a `PaymentSuccess` Firebase event, posts a
 * [NovicePackEvent] and tracks the purchase; otherwise tracks the failure
 * together with the result code.
 */
class PaymentSuccessCallback(
    private val tradeId: String,
    private val activity: RechargeBaseActivity,
    orderNo: String
) : NotifityGooglePayDataHttpCallback() {

    /**
     * Used only by the failure event, so success tracking never carries the order number.
     */
    private val orderId = orderNo

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        // Any non-zero code, negative ones included, takes the failure branch below.
        if (code == 0) {
            val bundle = BundleUtils.of("spm", "01010000000")
            bundle.putString("trade_id", tradeId)
            bundle.putString("uid", AppSession.getInstance().user.id)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
            firebaseAnalytics.setUserId(AppSession.getInstance().user.id)
            firebaseAnalytics.logEvent("PaymentSuccess", bundle)
            EventBusHelper.getInstance().post(NovicePackEvent(true))
            EventTracker.buildAndEnqueue(
                AnalyticsEvent(
                    "01010000000",
                    "main",
                    tradeId,
                    AppSession.getInstance().uid,
                    5
                )
            )
            // The purchase is still logged when the activity is closing; only the UI call is
            // skipped.
            if (!activity.isFinishing) {
                activity.onPaymentStart()
            }
        } else {
            // The code is sent as its decimal text, for example 3 becomes "3", next to the order
            // id.
            EventTracker.buildAndEnqueue(
                AnalyticsEvent2(
                    "01010000000",
                    "main",
                    tradeId, orderId,
                    AppSession.getInstance().uid,
                    code.toString() + "",
                    "0"
                )
            )
        }
    }
}
