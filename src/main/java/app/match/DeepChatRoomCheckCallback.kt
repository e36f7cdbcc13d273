package app.match

import com.galnovo.common.http.HttpCallback

/** The answer to the room check after the partner took the deep chat: an open room keeps the call, else matching starts over. */
class DeepChatRoomCheckCallback(private val fragment: MatchFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (fragment.activity?.isFinishing != false) return
        if (code == 0) {
            fragment.refreshState()
        } else {
            fragment.resetState()
            fragment.startMatching()
        }
    }
}
