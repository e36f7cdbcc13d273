/*
 * Response handler for the teach handle-time update; it ignores every reply.
 */
package app.guide

import com.galnovo.common.http.HttpCallback

class TeachHandleCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, data: Array<String?>?) {
    }
}
