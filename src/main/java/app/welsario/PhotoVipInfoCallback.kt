/*
 * Stores the server's needVip flag as activity.reportLoaded, which PhotoVipClickListener reads to
 * choose between a direct purchase and a VIP check.
 */
package app.welsario

import com.alibaba.fastjson.JSON
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.http.HttpCallback

class PhotoVipInfoCallback(val activity: WelsaRioPhotoActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<out String>?) {
        if (code == 0 && !info.isNullOrEmpty()) {
            val jsonObject = JSON.parseObject(info[0])
            // A missing needVip key reads as false. Failed or empty replies leave the previous
            // value untouched.
            var needVip = jsonObject.getBooleanValue("needVip")
            activity.reportLoaded = needVip
        }
    }
}
