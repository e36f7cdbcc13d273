package app.callback2

import app.common.ToastUtil
import app.res3.AppSession
import com.galnovo.common.http.HttpCallback

/** The birthday change's answer: once saved, the session's user carries the new date; a refusal is shown. */
class DateUpdateCallback(private val date: String?) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0) AppSession.getInstance().getUser()?.setBirthday(date) else ToastUtil.show(msg)
    }
}
