package callback

import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.ProfitActiveActivity
import com.galnovo.main.bean.MainMeUserBean

/** The profit page's fresh copy of my base info: it replaces the session's user record. */
class HistoryRecordCallback(private val activity: ProfitActiveActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code != 0 || info.isNullOrEmpty() || activity.isFinishing) return
        AppSession.getInstance().user = JSON.parseObject(info[0], MainMeUserBean::class.java)
    }
}
