/*
 * Handles order creation for a VIP purchase. When a usable order id comes back, it stores the id
 * on the activity and under the selected product's store id. It then logs the order to Firebase
 * Analytics and the app tracker and starts the subscription purchase. Any other outcome falls
 * through to refreshing the adapter, and a toast of the message is shown when the code or data is
 * bad.
 */
package app.callback2

import android.os.Bundle
import android.text.TextUtils
import app.common.ToastUtil
import app.res3.AppSession
import app.stats.event.AnalyticsEvent2
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.VipNewActivity

class VipNewOrderCallback(private val activity: VipNewActivity) : HttpCallback() {
    override fun onSuccess(code: Int, s: String?, data: Array<String?>?) {
        if (this.activity.isFinishing) {
            return
        }
        // Only the first data entry is read, as a JSON object holding "orderid".
        if (code == 0 && data != null && data.size > 0) {
            val orderId: String = JSON.parseObject(data[0])!!.getString("orderid")!!
            activity.payChannel = orderId
            activity.productIdMap
                .put(activity.selectedProduct!!.getGoogleProductId(), orderId)
            if (!TextUtils.isEmpty(orderId)) {
                //统计
                try {
                    val bundle = Bundle()
                    bundle.putString("spm", "01010000000")
                    bundle.putString("trade_id", orderId)
                    bundle.putString("uid", AppSession.getInstance().user.getId())
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.mContext)
                    firebaseAnalytics.setUserId(AppSession.getInstance().user.getId())
                    firebaseAnalytics.logEvent("PaymentGenerateOrder", bundle)
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent2("01010000000", "vip", orderId, "GOOGLEPLAY", 7)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity.startPurchase(
                    activity.selectedProduct!!.getGoogleProductId(),
                    "subs", orderId
                )
                // Returning skips refreshAdapter, so the refresh only runs when no purchase was
                // started.
                return
            }
        } else {
            ToastUtil.show(s)
        }
        activity.refreshAdapter()
    }

}
