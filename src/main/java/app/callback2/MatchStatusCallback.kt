package app.callback2

import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.MatchAudienceActivity

/** Answer to the once-a-minute match status poll: a match the server no longer runs is left. */
class MatchStatusCallback(private val activity: MatchAudienceActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (activity.isFinishing || code == 0) return
        activity.onOpponentExit()
    }
}
