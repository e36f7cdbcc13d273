package app.match

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

/** Vip.MyVip for the match page: keeps its VIP flag (which unlocks the camera switch) current. */
class MyVipCallback(private val fragment: MainMatchV3PrepareFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code == 0 && !info.isNullOrEmpty()) {
            fragment.isVip = JSON.parseObject(info[0]).getIntValue("isvip") == 1
        }
    }
}
