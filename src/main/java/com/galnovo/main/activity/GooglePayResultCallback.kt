/*
 * Turns the server's reply to a reported Google Play payment into analytics. A zero code counts as
 * success. It logs a Firebase PaymentSuccess event tagged with the trade id and user id, then
 * queues a success event. Any other code queues a failure event with the stored failure reason and
 * the code. In both cases one event is enqueued.
 */
package com.galnovo.main.activity

import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.TrackEvent
import app.res3.AppSession
import callbacks.BundleUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.CommonAppContext
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback

// Reports the result of notifying the server about a Google Play payment.
class GooglePayResultCallback(
    private val tradeIdRef: String,
    private val failReasonRef: String?
) : NotifityGooglePayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String, data: String?) {
        val event: TrackEvent
        if (code == 0) {
            val params = BundleUtils.createBundle("spm", "01010000000")
            params.putString("trade_id", tradeIdRef)
            params.putString("uid", AppSession.getInstance().user.id)
            FirebaseAnalytics.getInstance(CommonAppContext.sInstance).apply {
                setUserId(AppSession.getInstance().user.id)
                logEvent("PaymentSuccess", params)
            }
            event = AnalyticsEvent(
                "01010000000", "main", tradeIdRef, AppSession.getInstance().uid, 5
            )
        } else {
            // The numeric code is sent as text, e.g. 3 becomes "3".
            event = AnalyticsEvent2(
                "01010000000", "main", tradeIdRef, failReasonRef, AppSession.getInstance().uid,
                "" + code, "0"
            )
        }
        EventTracker.buildAndEnqueue(event)
    }
}
