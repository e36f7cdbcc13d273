package app.callback2

import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchRecordActivity

/**
 * Answer to "Vip.CheckNeedVip" for the match record: the records stay readable either way, so
 * the answer (VIP, pending, or neither) is only reported.
 */
class VipCheckCallback(private val activity: MatchRecordActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (activity.isFinishing || code != 0 || info.isNullOrEmpty()) return
        val result = JSON.parseObject(info[0])
        EventTracker.reportResult(true, "Vip.CheckNeedVip", null, "isvip=${result.getIntValue("isvip")}")
    }
}
