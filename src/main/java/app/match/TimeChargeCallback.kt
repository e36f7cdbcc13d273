/*
 * Handles the reply to a time-charge request during a match in MatchFragment. On success it copies
 * the new level and coin balance from the first response into the session user, when there is one.
 * On failure it toasts the message, resets the fragment and starts a new conversation. Each
 * outcome is reported to EventTracker under Live.TimeCharge with the match id.
 */
package app.match

import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import app.common.ToastUtil
import app.res3.AppSession
import app.stats.EventTracker

class TimeChargeCallback(private val fragment: MatchFragment) : HttpCallback() {
    /**
     * onError only reports and never touches the fragment, so it runs even when the activity is
     * finishing.
     */
    override fun onError(msg: String?) {
        super.onError(msg)
        EventTracker.reportResult(
            false, "Live.TimeCharge",
            fragment.matchInfo?.id, "${this.javaClass.name}-->$msg"
        )
    }

    override fun onSuccess(code: Int, msg: String, responses: Array<String?>?) {
        if (fragment.activity?.isFinishing != false) {
            return
        }
        if (code == 0 && responses != null && responses.isNotEmpty()) {
            val resultObj = JSON.parseObject(responses[0])
            AppSession.getInstance().getUser()?.run {
                level = resultObj.getIntValue("level")
                coin = resultObj.getString("coin")
            }

            if ((resultObj.getIntValue("istips") == 1)) {
                val needTime = resultObj.getIntValue("left_chat_minutes")
            }
            EventTracker.reportResult(
                true, "Live.TimeCharge",
                fragment.matchInfo?.id, "${this.javaClass.name}--code--->$code--msg--->$msg"
            )

        } else {
            ToastUtil.showToast(msg)
            fragment.resetState()
            fragment.startConversation()
            EventTracker.reportResult(
                false, "Live.TimeCharge",
                fragment.matchInfo?.id, "${this.javaClass.name}--code--->$code--msg--->$msg"
            )
        }

    }


}
