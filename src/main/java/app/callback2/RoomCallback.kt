package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchAudienceActivity

/**
 * Answer to the audience's request to go on from the match into a paid call: on refusal (too few
 * coins, say) the server's message shows and the match goes back to its state.
 */
class RoomCallback(private val activity: MatchAudienceActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (activity.isFinishing || code == 0) return
        ToastUtil.show(msg)
        activity.resetMatchState()
    }
}
