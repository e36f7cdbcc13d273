package app.match

import app.stats.EventTracker
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.NoArrayDataHttpCallback

/*
 * Answers to the match requests whose outcome the match screen does not act on (it has already
 * moved on): each is reported to EventTracker under its endpoint.
 */

/** "Match.MatchOnGoing": the server took note that the match in the room is running. */
class MatchOnGoingCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        EventTracker.reportResult(code == 0, "Match.MatchOnGoing", null, "code=$code msg=$msg")
    }
}

/** "Match.HangUp": the match was ended. */
class MatchEndCallback : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        EventTracker.reportResult(code == 0, "Match.HangUp", null, "code=$code msg=$msg")
    }
}

/** "Match.UserCancel": the user left the match queue. */
class StopMatchCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        EventTracker.reportResult(code == 0, "Match.UserCancel", null, "code=$code msg=$msg")
    }
}

/** "Match.AnchorCancel": the anchor left the match queue. */
class AnchorStopMatchCallback : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        EventTracker.reportResult(code == 0, "Match.AnchorCancel", null, "code=$code msg=$msg")
    }
}
