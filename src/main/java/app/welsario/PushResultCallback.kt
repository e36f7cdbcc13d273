package app.welsario

import com.galnovo.common.http.HttpCallback

/**
 * Non-200 codes are dropped silently, and onError only defers to HttpCallback.
 */
class PushResultCallback: HttpCallback() {

    override fun onSuccess(code: Int, msg: String, ss: Array<String>?) {
        if (200 != code) {
            // the error text is built but not reported
            "messagePush onError code = $code"
        }
    }

    override fun onError(error: String?) {
        super.onError(error)
    }
}
