package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.bean.CoinSkuBean

/** SKU list for the main screen's gift bag: shown while a new-user package (is_new 1) is offered. */
class NewUserGiftBagSkuCallback(private val activity: MainActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (code != 0 || activity.isFinishing) return
        val sku = JSON.parseObject(data, CoinSkuBean::class.java)
        val offered = sku?.rules?.any { it.is_new == 1 } == true
        activity.giftBagVisible = offered
        activity.mGiftBag.visibility = if (offered) View.VISIBLE else View.GONE
    }
}
