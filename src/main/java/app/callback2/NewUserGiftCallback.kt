/*
 * Decides whether MainActivity offers the new-user free VIP dialog. On code 0 with non-empty data
 * it reads register_gift.receive_access. When that is true it shows a NewUserDialog whose claim
 * action is a ReceiveFreeVipAction. Nothing is shown while the activity is finishing.
 */
package app.callback2

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MainActivity
import app.dialog2.NewUserDialog

class NewUserGiftCallback(val activity: MainActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (!activity.isFinishing) {
            if (code == 0) {
                if (!TextUtils.isEmpty(data)) {
                    val obj = JSON.parseObject(data)
                    val register_gift = obj.getJSONObject("register_gift")
                    val receive_access = register_gift.getBoolean("receive_access")
                    if (receive_access) {
                        val action = ReceiveFreeVipAction(activity)
                        val dialog = NewUserDialog()
                        // The dialog gets an empty Bundle as its arguments.
                        val bundle = Bundle()
                        dialog.arguments = bundle
                        // The claim action receives the dialog itself, so it can dismiss the
                        // dialog before requesting the gift.
                        dialog.onClaim = action
                        dialog.show(activity.supportFragmentManager, "NewUserFreeVipDialog")
                    }
                }
            }
        }
    }
}
