/*
 * Closes the manage screen once the server returns code 0; any other code leaves it open and shows
 * the server's message.
 */
package app.click

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.activity.ChatManageCommonWordsActivity

class CommonWordsManageCallback(
    val activity: ChatManageCommonWordsActivity
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        when (code) {
            0 -> {
                activity.finish()
            }
            else -> {
                ToastUtil.show(msg)
            }
        }
    }
}
