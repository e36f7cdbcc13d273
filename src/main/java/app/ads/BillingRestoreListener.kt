/*
 * Reacts to billing connection results for a recharge screen: on success it marks billing ready,
 * queries owned in-app and subscription purchases, and sends each unfinished order saved in
 * preferences back to the server; on failure it marks billing not ready and reconnects with itself
 * as the callback. The client and the screen are held weakly and may already be gone.
 */
package app.ads

import app.api.UserApi
import app.billing.BillingResult
import app.billing.TaskCallback
import app.callback2.UnfinishedOrderPaymentCallback
import app.callback2.PurchaseQueryListener
import app.common.AppPrefs
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.galnovo.main.activity.RechargeBaseActivity
import com.galnovo.main.bean.UnFinishPayOrderBean
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 恢复订单
 */
class BillingRestoreListener(billingClient: BillingClient?, activityRef: Any) : TaskCallback {

    @JvmField
    val billingClientRef: WeakReference<BillingClient> = WeakReference<BillingClient>(billingClient)
    @JvmField
    val activityRef2: WeakReference<Any> = WeakReference<Any>(activityRef)
    /**
     * Counts reconnects since the last successful result; onFailure stops reconnecting once it
     * reaches 3.
     */
    @JvmField
    var errorCount = 0

    override fun onResult(billingResult: BillingResult) {
        // Any non-zero code is ignored here: no readiness change and no retry.
        if (billingResult.responseCode == 0) {
            val readyActivity: RechargeBaseActivity? = activityRef2.get() as? RechargeBaseActivity
            readyActivity?.billingReady = true

            errorCount = 0

            // If the screen is gone, stop after resetting the counter; nothing is queried or
            // replayed.
            val act: RechargeBaseActivity = activityRef2.get() as? RechargeBaseActivity ?: return

            // 查询手机上的内购商品
            act.billingClient?.queryPurchasesAsync("inapp", PurchaseQueryListener(act, 0))
            act.billingClient?.queryPurchasesAsync("subs", PurchaseQueryListener(act, 1))

            try {
                // Orders are kept as a JSON array under "unFinish_order"; a null parse result
                // becomes an empty list, so the loop below sees no orders.
                act.unfinishedOrders = JSON.parseArray(
                    AppPrefs.getInstance().preferences.getString("unFinish_order", ""),
                    UnFinishPayOrderBean::class.java
                ) ?: ArrayList<UnFinishPayOrderBean>()
                val orders = act.unfinishedOrders
                if (orders != null && orders.size > 0) {
                    for (orderBean in orders) {
                        UserApi.finishGooglePay(
                            orderBean.packageName,
                            orderBean.sku,
                            orderBean.purchaseToken,
                            orderBean.orderId,
                            orderBean.ownOrderId,
                            orderBean.orderType,
                            UnfinishedOrderPaymentCallback(orderBean, act)
                        )
                    }
                }
            } catch (e: Exception) {
                // A parse or request error is only printed; the purchase queries above have
                // already been sent.
                e.printStackTrace()
            }
        }
    }

    override fun onFailure() {
        val readyActivity: RechargeBaseActivity? = activityRef2.get() as? RechargeBaseActivity
        readyActivity?.billingReady = false

        // Hand this listener back through startConnection at most three times; only a successful result
        // resets errorCount.
        if (errorCount < 3) {
            val client = billingClientRef.get()
            // If the client was collected, nothing reconnects but the counter still rises.
            client?.startConnection(this)

            errorCount++
        }
    }

}
