/*
 * On a successful reply, reads the unread count and updates the main activity's story badge. Any
 * other code leaves the badge unchanged.
 */
package app.callback2

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MainActivity

/**
 * 未读数量回调
 */
class UnreadCountCallback(
    private val activity: MainActivity
) : NoArrayDataHttpCallback() {
    override fun onSuccess(responseCode: Int, responseMsg: String, data: String?) {

        if (responseCode == 0) {
            // A missing num field reads as 0.
            val count = JSON.parseObject(data).getIntValue("num")
            activity.updateStoryBadge(count)
        }

    }
}
