/*
 * Decides from a server check whether the new-user gift bag entry on MainActivity stays visible.
 * If the first info entry reports is_show_new_user_giftbag as 1, a SKU list request follows with
 * its own callback. Any other value hides the entry and clears giftBagVisible.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MainActivity
import app.api.UserApi

class GiftBagCheckCallback(val activity: MainActivity) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code == 0) {
            if (info != null && info.size > 0) {
                val resp = JSON.parseObject(info[0])
                if (resp.getIntValue("is_show_new_user_giftbag") == 1) {
                    UserApi.getSkuList(NewUserGiftBagSkuCallback(activity))

                } else {
                    with(activity) {
                        giftBagVisible = false
                        mGiftBag.visibility = View.GONE
                    }
                }
            }
        }
    }
}
