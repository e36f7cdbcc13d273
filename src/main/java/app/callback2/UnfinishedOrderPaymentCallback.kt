/*
 * Handles the server reply for one unfinished payment order. Code 0 posts NovicePackEvent(true),
 * logs a Firebase PaymentSuccess event with the trade and user ids, and enqueues a success event.
 * While the activity is alive, it also removes the order from unfinishedOrders and calls
 * onPaymentStart. Any other code only enqueues a failure event with both order ids and the code.
 */
package app.callback2

import android.os.Bundle
import app.event.EventBusHelper
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.res3.AppSession
import app.stats.EventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.event.NovicePackEvent
import com.galnovo.main.activity.RechargeBaseActivity
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback

class UnfinishedOrderPaymentCallback(@JvmField val order: UnFinishPayOrderBean, @JvmField val activity: RechargeBaseActivity) :
    NotifityGooglePayDataHttpCallback() {


    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (code == 0) {
            EventBusHelper.getInstance().post(NovicePackEvent(true))
            val bundle = Bundle()
            bundle.putString(
                "spm",
                "01010000000"
            )
            bundle.putString("trade_id", order.ownOrderId)
            bundle.putString("uid", AppSession.getInstance().user.id)

            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
            // The Firebase user id is set before logging, so PaymentSuccess is tied to the session
            // user.
            firebaseAnalytics.setUserId(AppSession.getInstance().user.id)
            firebaseAnalytics.logEvent("PaymentSuccess", bundle)
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "main", order.ownOrderId , AppSession.getInstance().uid, 5))
            // Analytics run even for a finishing activity; only the list removal and
            // onPaymentStart are skipped then.
            if (!activity.isFinishing) {
                activity.unfinishedOrders?.remove(order)
                activity.onPaymentStart()
            }
        } else {
            // The failure event sends the code as a string, followed by a literal "0".
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "main", order.ownOrderId, order.orderId, AppSession.getInstance().uid, code.toString(), "0"))
        }
    }

}
