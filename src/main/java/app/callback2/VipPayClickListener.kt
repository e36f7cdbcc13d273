/*
 * Starts a VIP order from the dialog. With a product selected it shows progress and requests an
 * order, and VipDialogV2OrderCallback handles the answer.
 */
package app.callback2

import android.view.View
import app.res3.AppSession
import app.common.ToastUtil
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.R
import com.galnovo.main.activity.VipDialogActivityV2

/** Pay button of the VIP dialog: asks the server for an order of the selected product. */
class VipPayClickListener(private val activity: VipDialogActivityV2) : View.OnClickListener {
    override fun onClick(v: View?) {
        val product = activity.selectedProduct
        // Without a selection a tip appears and no request is sent.
        if (product == null) {
            ToastUtil.show(R.string.auth_tip_49)
            return
        }
        activity.showProgressDialog()
        val data = HashMap<String, String>(5)
        data["uid"] = AppSession.getInstance().uid
        data["token"] = AppSession.getInstance().token
        data["vipid"] = product.id
        data["money"] = product.coinMoney
        // is_subscription is fixed to 1, matching the "subs" purchase that the order callback
        // starts.
        data["is_subscription"] = "1"
        CommonHttpUtil.getGooglePlayVipOrder(data, VipDialogV2OrderCallback(activity))
    }
}
