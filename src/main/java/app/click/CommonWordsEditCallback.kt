/*
 * On a successful edit, writes the new text into the activity's current bean in place, posts that
 * same bean in a CommonWordsEditEvent and closes the editor; otherwise shows the server message.
 */
package app.click

import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.activity.ChatAddCommonWordsActivity
import com.galnovo.im.event.CommonWordsEditEvent

class CommonWordsEditCallback(
    val activity: ChatAddCommonWordsActivity,
    val content: String
) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        if (code == 0) {
            activity.commonWordsBean?.content = content
            EventBusHelper.getInstance().post(CommonWordsEditEvent(activity.commonWordsBean))
            activity.finish()
        } else {
            ToastUtil.show(msg)
        }
    }
}
