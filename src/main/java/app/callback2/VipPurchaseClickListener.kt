/*
 * Starts a Google Play VIP subscription order when the purchase button is tapped;
 * DebouncedClickListener routes taps to onNoDoubleClick. With no product selected, it shows a
 * toast. Otherwise it shows progress, logs the attempt, and sends the order request for the
 * selected product.
 */
package app.callback2

import android.view.View
import app.stats.event.AnalyticsEvent2
import app.chatroom.ChatEventUtil
import app.common.AppHelper
import app.common.DebouncedClickListener
import app.common.ToastUtil
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.VipDialogActivityV2
import com.galnovo.main.bean.VipPayProductBean

class VipPurchaseClickListener(private val activity: VipDialogActivityV2) : DebouncedClickListener() {

    override fun onNoDoubleClick(v: View?) {
        if (activity.selectedProduct == null) {
            ToastUtil.show(StringRes.auth_tip_49)
        } else {
            activity.showProgressDialog()
            logVipOrder(activity.selectedProduct!!)
            // Five parameters are sent, and is_subscription is always "1".
            val params = HashMap<String, String>(5)
            params["uid"] = AppSession.getInstance().uid
            params["token"] = AppSession.getInstance().token
            params["vipid"] = activity.selectedProduct!!.id
            params["money"] = activity.selectedProduct!!.coinMoney
            params["is_subscription"] = "1"
            // VipDialogV2OrderCallback receives the order result for this activity.
            CommonHttpUtil.getGooglePlayVipOrder(params, VipDialogV2OrderCallback(activity))
        }
        // This chat event is posted on every tap, whether or not a product was selected.
        ChatEventUtil.postEvent("01010140101", 18)
    }

    private fun logVipOrder(bean: VipPayProductBean)  {
        // If selectedPayWay is null, the safe call passes null as the pay-way name.
        AppHelper.logVipPurchase(bean.coinMoney, bean.id, bean.payPrefix, activity.selectedPayWay?.name)
        EventTracker.buildAndEnqueue(
            AnalyticsEvent2(
                "01010140101",
                "",
                "",
                24
            )
        )
    }

}
