package app.match

import androidx.fragment.app.FragmentActivity
import app.common.ToastUtil
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * The answer to an appeal: when it is filed, the appeal screen shows its success page; otherwise
 * the server's message.
 */
class AppealSubmitCallback(private val fragment: AppealFragment, private val activity: FragmentActivity?) :
    NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        val host = activity ?: return
        if (code == 0) {
            val container = fragment.id
            host.supportFragmentManager.beginTransaction()
                .replace(container, AppealSuccessFragment())
                .commitAllowingStateLoss()
        } else if (!msg.isNullOrEmpty()) {
            ToastUtil.show(msg)
        }
    }
}
