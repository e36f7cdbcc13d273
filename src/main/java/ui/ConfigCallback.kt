package ui

import app.match.MainMatchV3PrepareFragment
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ConfigBean
import com.galnovo.common.http.HttpCallback

/** The server config asked again by the match screen: it replaces the session's config while the screen is shown. */
class ConfigCallback(private val fragment: MainMatchV3PrepareFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        if (code != 0 || info == null || info.isEmpty() || !fragment.isAdded) {
            return
        }
        AppSession.getInstance().config = JSON.parseObject(info[0], ConfigBean::class.java)
    }
}
