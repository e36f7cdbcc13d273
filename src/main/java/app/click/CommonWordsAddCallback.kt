/*
 * Handles the server reply to adding a common-words entry by parsing the first returned string as
 * a CommonWordsBean, posting it in a CommonWordsAddEvent and closing the add screen.
 */
package app.click

import app.common.ToastUtil
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.CommonWordsBean
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.activity.ChatAddCommonWordsActivity
import com.galnovo.im.event.CommonWordsAddEvent

class CommonWordsAddCallback(
    val activity: ChatAddCommonWordsActivity
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
        // Code 0 with null or empty data still falls through to the toast of the server message.
        if (code == 0 && data != null && data.isNotEmpty()) {
            val commonWords = JSON.parseObject(data[0], CommonWordsBean::class.java)
            EventBusHelper.getInstance().post(CommonWordsAddEvent(commonWords))
            activity.finish()
        } else ToastUtil.show(msg)
    }
}
