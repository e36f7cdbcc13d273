package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MyInfoEditActivity

/**
 * The answer to saving the uploaded voice intro (User.SetAuthInfo type 2): on success [onSaved]
 * runs, otherwise the server's message shows; the progress dialog closes either way.
 */
class VoiceSetCallback(
    private val activity: MyInfoEditActivity,
    private val onSaved: () -> Unit,
    private val dismiss: () -> Unit?
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0) {
            onSaved()
        } else if (!msg.isNullOrEmpty()) {
            ToastUtil.show(msg)
        }
    }

    override fun onFinish() {
        super.onFinish()
        dismiss()
    }
}
