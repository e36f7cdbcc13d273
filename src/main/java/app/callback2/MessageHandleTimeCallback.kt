package app.callback2

import com.galnovo.common.http.HttpCallback

/**
 * Answer of Im.UpdateMessageHandleTime, which only records on the server that the user has seen a
 * kind of notification; nothing is shown.
 */
class MessageHandleTimeCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
    }
}
