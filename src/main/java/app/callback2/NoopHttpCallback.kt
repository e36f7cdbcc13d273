/*
 * Ignores every success reply; errors go to the inherited HttpCallback handling.
 */
package app.callback2

import com.galnovo.common.http.HttpCallback

class NoopHttpCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, array: Array<String>?) {}
}
