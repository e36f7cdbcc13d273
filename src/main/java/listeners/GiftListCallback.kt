package listeners

import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchBaseActivity

/** Keeps the gift list for the match screen's gift asks; with [showOnSuccess] the pending ask is shown at once. */
class GiftListCallback(
    private val activity: MatchBaseActivity,
    private val showOnSuccess: Boolean
) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, result: Array<String>?) {
        if (code == 0 && result != null && result.isNotEmpty()) {
            activity.pendingGifts = JSON.parseArray(JSON.parseObject(result[0]).getString("list"), ChatGiftBean::class.java)
            if (showOnSuccess) {
                activity.showGiftAnimation()
            }
        }
    }
}
