/*
 * Handles the reply to a match confirmation request made from MatchFragment. A successful reply
 * with at least one response sends a match quit signal for the current match id and room id,
 * reported under action:42, and then refreshes the fragment's state. An error, or an empty reply,
 * shows the message, resets the fragment and starts a new conversation.
 */
package app.match

import app.common.ToastUtil
import live.config.LiveParamsCallback
import app.call.CallSignalHandler
import app.callback.ImResultReporter

class MatchConfirmCallback(private val fragment: MatchFragment) : LiveParamsCallback() {
    override fun onError(msg: String?) {
        super.onError(msg)
        // Both handlers return early when the activity is null or finishing, so the fragment is
        // left untouched.
        if (fragment.activity?.isFinishing != false) {
            return
        }
        msg?.let {
            ToastUtil.showToast(it)
        }
        fragment.resetState()
        fragment.startConversation()
    }

    override fun onSuccess(code: Int, msg: String?, responses: Array<String?>?) {
        if (fragment.activity?.isFinishing != false) {
            return
        }
        if (code == 0
            && responses != null
            && responses.isNotEmpty()
        ) {
            super.onSuccess(code, msg, responses)
            var chatRoomId = fragment.matchInfo?.id
            var locationV3 = fragment.matchInfo?.roomId
            CallSignalHandler.sendMatchV3Quit(chatRoomId, locationV3, ImResultReporter(
                fragment.matchInfo?.id,
                "action:42",
                "\u76ee\u524d\u5728Match\u754c\u9762\uff0c\u8c03\u7528\u63a5\u53e3\u540e\uff0c\u53d1\u9001\u786e\u8ba4\u4fe1\u606f\uff08\u9488\u5bf9\u4e8e\u7528\u6237\u5df2\u7ecf\u53d1\u9001\u8fc7\u6765\u63a5\u53d7\u9080\u8bf7\u7684\u4fe1\u606f\uff09")
            )
            fragment.refreshState()
        } else {
            msg?.let {
                ToastUtil.showToast(it)
            }
            fragment.resetState()
            fragment.startConversation()
        }
    }
}
