package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback

/** Answer of a profile field update: runs onSuccess on code 0, else shows the server's message and runs onFailure. */
class UpdateCallback(private val onSuccess: (() -> Unit)?, private val onFailure: (() -> Unit)?) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code == 0) {
            onSuccess?.invoke()
        } else {
            ToastUtil.show(msg)
            onFailure?.invoke()
        }
    }
}
