package app.match

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.CoinSkuBean

/** SKU list for the match page's gift bag: shown while a new-user package (is_new 1) is offered. */
class NewUserGiftBagCallback(private val fragment: MainMatchV3PrepareFragment) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: String?) {
        if (code != 0 || !fragment.isAdded) return
        val sku = JSON.parseObject(data, CoinSkuBean::class.java)
        val offered = sku?.rules?.any { it.is_new == 1 } == true
        fragment.giftBagLayout.visibility = if (offered) View.VISIBLE else View.GONE
    }
}
