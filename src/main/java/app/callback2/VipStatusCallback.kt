/*
 * Sets activity.isVip from the first response element, true only when isvip is 1; a failed or
 * empty response leaves it unchanged.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchBaseActivity

class VipStatusCallback(private val activity: MatchBaseActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String?>?) {
        if (code == 0 && info != null && info.isNotEmpty()) {
            val obj = JSON.parseObject(info[0])
            activity.isVip = obj.getIntValue("isvip") == 1
        }
    }
}
