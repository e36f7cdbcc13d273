/*
 * Reports the server's result for an unfinished Google Play order to analytics. On status 0 the
 * order is removed from the activity's pending list and a PaymentSuccess event goes to Firebase.
 * Each branch builds a TrackEvent, success or failure, that is enqueued at the end.
 */
package app.callback2

import android.os.Bundle
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.TrackEvent
import app.res3.AppSession
import app.stats.EventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback

class GooglePayResultCallback(private val activity: MainActivity, private val payOrder: UnFinishPayOrderBean) : NotifityGooglePayDataHttpCallback() {
    override fun onSuccess(status: Int, msg: String, data: String?) {
        if (activity.isFinishing) {
            return
        }
        // The if is an expression: the last value of each branch becomes log.
        val log: TrackEvent = if (status == 0) {
            // After removal, this order is no longer in the activity's list of unfinished orders.
            activity.unFinishOrders!!.remove(payOrder)
            val bundle = Bundle()
            bundle.putString("spm", "01010000000")
            bundle.putString("trade_id", payOrder.orderId)
            bundle.putString("uid", AppSession.getInstance().getUser().id)
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
            mFirebaseAnalytics.setUserId(AppSession.getInstance().getUser().id)
            mFirebaseAnalytics.logEvent("PaymentSuccess", bundle)
            AnalyticsEvent(
                "01010000000",
                "main",
                payOrder.ownOrderId,
                AppSession.getInstance().uid,
                5
            )
        } else {
            // The failure event carries the server status as text, so the exact failing code is
            // recorded along with both order ids.
            AnalyticsEvent2(
                "01010000000",
                "main",
                payOrder.orderId,
                payOrder.ownOrderId,
                AppSession.getInstance().uid,
                status.toString(),
                "0"
            )
        }
        EventTracker.buildAndEnqueue(log)
    }
}
