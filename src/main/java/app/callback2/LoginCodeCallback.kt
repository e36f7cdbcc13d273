package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.LoginWithPhoneActivity

/**
 * Login.getCode answer: code 0 opens the code screen; otherwise the server's message is shown and
 * Next is enabled again.
 */
class LoginCodeCallback(val activity: LoginWithPhoneActivity) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        activity.loadingDialog?.dismiss()
        if (activity.isFinishing) {
            return
        }
        if (code == 0) {
            LoginWithPhoneActivity.startVerifyPhone(activity, activity.intent.getIntExtra("isVideo", 0))
        } else {
            activity.nextButton.isEnabled = true
            ToastUtil.show(msg)
        }
    }

    override fun onError(msg: String?) {
        activity.loadingDialog?.dismiss()
        activity.nextButton.isEnabled = true
    }
}
