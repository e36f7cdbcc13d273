/*
 * After code 0 it stores the niceName given at construction in the session user and posts
 * OnBaseInfoChangeEvent. Any other code toasts the server message.
 */
package app.callback2

import app.common.ToastUtil
import app.event.EventBusHelper
import app.res3.AppSession
import com.galnovo.common.event.OnBaseInfoChangeEvent

class NiceNameUpdateCallback constructor(private val niceName: String?) : com.galnovo.common.http.HttpCallback() {
    override fun onSuccess(code: Int, msg: String, array: Array<String>?) {
        if (code == 0) {
            AppSession.getInstance().user.setUserNiceName(niceName)
            EventBusHelper.getInstance().post(OnBaseInfoChangeEvent())
        } else {
            ToastUtil.show(msg)
        }
    }
}
