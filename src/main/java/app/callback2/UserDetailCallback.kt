package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.UserBean
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.UserVideoActivity

/** User.getUserHome for UserVideoActivity: keeps the user and the raw answer (its isauth) that the message button needs. */
class UserDetailCallback(private val activity: UserVideoActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code != 0 || info == null || info.isEmpty() || activity.isFinishing) return
        val obj = JSON.parseObject(info[0]) ?: return
        activity.authInfo = obj
        activity.userBean = JSON.toJavaObject(obj, UserBean::class.java)
    }
}
