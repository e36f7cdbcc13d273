/*
 * Decides from the gift-bag response whether MainMatchV3PrepareFragment offers the new-user gift
 * bag. If both the server flag and remote config allow it, it requests the SKU list through
 * NewUserGiftBagCallback; otherwise it hides giftBagLayout.
 */
package app.match

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import app.api.UserApi

/**
 * 礼包信息回调
 */
class GiftBagCallback(private val fragment: MainMatchV3PrepareFragment) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, values: Array<String?>?) {
        if (code == 0) {
            if (values?.isNotEmpty() == true) {
                val json = JSON.parseObject(values[0])
                val enableNewUserPackage = fragment.remoteConfig?.getLong("enable_new_user_package")
                // Both values must be 1; a missing remote config gives null and hides the layout.
                if (json.getIntValue("is_show_new_user_giftbag") == 1 && enableNewUserPackage == 1L) {
                    UserApi.getSkuList(NewUserGiftBagCallback(fragment))
                } else {
                    fragment.giftBagLayout.visibility = View.GONE
                }
            }
        }
    }
}
