package app.match

import com.galnovo.common.http.HttpCallback

/** The answer to a heartbeat of the running match: a non-zero code means the session is over on the server. */
class HeartbeatCallback(private val fragment: MatchFragment) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (code != 0 && fragment.activity?.isFinishing == false) {
            fragment.onRemoteStop()
        }
    }
}
