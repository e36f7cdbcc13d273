/*
 * On code 0 it picks the next step from the activity's registerSource and then finishes the bind
 * screen. Any other code only toasts the server message.
 */
package app.callback2

import android.content.Intent
import android.text.TextUtils
import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.event.AuthBindEvent
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.HostVerifyBindActivity

class HostVerifyBindCallback constructor(private val activity: HostVerifyBindActivity) : com.galnovo.common.http.HttpCallback() {
    override fun onSuccess(code: Int, msg: String, array: Array<String>?) {
        if (code == 0) {
            // Only the registration auth source posts AuthBindEvent. Any other source, including
            // an empty one, starts HostVerifyBeforeActivity.
            if (!TextUtils.isEmpty(activity.registerSource) && activity.registerSource == "isFromRegisterAuth") {
                EventBusHelper.getInstance().post(AuthBindEvent())
            } else {
                activity.startActivity(Intent(activity, HostVerifyBeforeActivity::class.java))
            }
            activity.finish()
        } else {
            ToastUtil.show(msg)
        }
    }
}
