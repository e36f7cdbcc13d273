/*
 * Handles the reply to creating a VIP order. The orderid from the first data entry is saved on the
 * activity and keyed by the selected product's Google product id, then a subscription purchase
 * starts. Every path that does not start the purchase refreshes the selection.
 */
package app.callback2

import android.text.TextUtils
import app.common.ToastUtil
import app.stats.event.AnalyticsEvent2
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.VipDialogActivity

/**
 * 创建VIP订单回调处理
 */
class VipOrderCallback(
    private val activity: VipDialogActivity
) : HttpCallback() {
    override fun onSuccess(
        responseCode: Int,
        responseMsg: String?,
        dataArray: Array<String>?
    ) {
        if (responseCode == 0 && dataArray != null && dataArray.isNotEmpty()) {
            val dataObject = JSON.parseObject(dataArray[0])
            val orderId = dataObject.getString("orderid")
            activity.payChannel = orderId
            activity.orderIdMap.put(activity.selectedProduct!!.googleProductId, orderId)
            if (!TextUtils.isEmpty(orderId)) {
                try {
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent2("01010000000", "vip", orderId, "GOOGLEPLAY", 7)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity.startPurchase(
                    activity.selectedProduct!!.googleProductId,
                    "subs",
                    orderId
                )
                // Returning here skips refreshSelection, so the selection stays as it is while the
                // purchase runs.
                return
            }
        } else ToastUtil.show(responseMsg)
        // Reached after a failed reply, which is shown as a toast, or when the order id is empty.
        activity.refreshSelection()
    }

}
