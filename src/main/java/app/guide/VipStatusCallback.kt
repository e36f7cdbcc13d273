/*
 * Sets the fragment's isVip flag to true only when the first returned JSON object has isvip equal
 * to 1.
 */
package app.guide

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback

class VipStatusCallback(private val fragment: MainMessageView) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, r: Array<String>?) {
        if (code == 0) {
            if (r != null && r.isNotEmpty()) {
                val vipObj = JSON.parseObject(r[0])
                fragment.isVip = vipObj.getIntValue("isvip") == 1
            }
        }
    }
}
