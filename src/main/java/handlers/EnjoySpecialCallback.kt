package handlers

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.RechargeDialogActivity

/**
 * Vip.EnjoySpecial: whether this user may get the special offer when leaving the recharge dialog
 * unpaid ("is_special" 1).
 */
class EnjoySpecialCallback(private val activity: RechargeDialogActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
        if (code == 0 && !info.isNullOrEmpty()) {
            activity.hasSpecialOffer = JSON.parseObject(info[0])?.getIntValue("is_special") == 1
        }
    }
}
