package app.callback2

import app.common.ToastUtil
import app.event.EventBusHelper
import app.res3.AppSession
import com.galnovo.common.event.OnBaseInfoChangeEvent
import com.galnovo.common.http.HttpCallback

/**
 * On success stores the birthday in the local session user and broadcasts
 * [OnBaseInfoChangeEvent]; otherwise shows the server message.
 */
class SetBirthdayCallback(
    private val birthday: String
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        // Only code 0 updates the session user. The event is posted after the write so listeners
        // see the new birthday.
        if (code == 0) {
            AppSession.getInstance().user.birthday = birthday
            EventBusHelper.getInstance().post(OnBaseInfoChangeEvent())
        } else {
            ToastUtil.show(msg)
        }
    }
}
