package app.callback2

import app.common.ToastUtil
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchBaseActivity

/** The answer to a gift sent from the match screen: the new balance and level go to the session. */
class MatchGiftSendCallback(private val activity: MatchBaseActivity) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, result: Array<String>?) {
        if (code == 0) {
            if (result != null && result.isNotEmpty()) {
                val data = JSON.parseObject(result[0])
                AppSession.getInstance().user?.let {
                    it.level = data.getIntValue("level")
                    it.coin = data.getString("coin")
                }
            }
        } else if (!activity.isFinishing) {
            ToastUtil.showToast(msg)
        }
    }
}
