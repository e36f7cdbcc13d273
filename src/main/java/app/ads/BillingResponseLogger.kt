/*
 * Turns a billing response code into a name, appends the message, and queues an analytics event
 * carrying the method, order id, purchase type, that text and the session's user id.
 */
package app.ads

import app.stats.event.AnalyticsEvent
import app.res3.AppSession
import app.stats.EventTracker

object BillingResponseLogger {
    @JvmStatic
    fun reportBillingResult(method: String, orderId: String, purchase_type: String, responseCode: Int, message: String?) {
        // Codes outside the listed set leave this empty, so code 99 with message "x" is sent as
        // ":x".
        var errorCode = ""
        // Google Play Billing response codes
        when (responseCode) {
            0 -> {
                errorCode = "OK"
            }
            1 -> {
                errorCode = "USER_CANCELED"
            }
            2 -> {
                errorCode = "SERVICE_UNAVAILABLE"
            }
            3 -> {
                errorCode = "BILLING_UNAVAILABLE"
            }
            4 -> {
                errorCode = "ITEM_UNAVAILABLE"
            }
            5 -> {
                errorCode = "DEVELOPER_ERROR"
            }
            6 -> {
                errorCode = "ERROR"
            }
            7 -> {
                errorCode = "ITEM_ALREADY_OWNED"
            }
            8 -> {
                errorCode = "ITEM_NOT_OWNED"
            }
            -1 -> {
                errorCode = "SERVICE_DISCONNECTED"
            }
            -2 -> {
                errorCode = "FEATURE_NOT_SUPPORTED"
            }
            -3 -> {
                errorCode = "SERVICE_TIMEOUT"
            }
            else -> {
            }
        }
        // A null message is still appended, so code 1 with no message gives "USER_CANCELED:null".
        errorCode += ":$message"
        // Built and enqueued on every call, whatever the code, OK included.
        val analyticsEvent = AnalyticsEvent(
            "01010000000", method,
            orderId, purchase_type,
            errorCode, AppSession.getInstance().getUid()
        )
        EventTracker.buildAndEnqueue(analyticsEvent)
    }
}
