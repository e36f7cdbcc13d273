package mb

import app.res3.AppSession
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * The server calls of 1v1 video calls, random-match sessions and call ratings. Every request carries
 * the session's uid and token; a null callback means the answer is not needed.
 */
object CallActions {

    private fun get(service: String, tag: String) = HttpClient.getInstance().get(service, tag)
        .params("uid", AppSession.getInstance().uid)
        .params("token", AppSession.getInstance().token)

    private fun getNoArrayData(service: String, tag: String) = HttpClient.getInstance().getNoArrayData(service, tag)
        .params("uid", AppSession.getInstance().uid)
        .params("token", AppSession.getInstance().token)

    /** A call between this user and [toUid] in room [showId]. */
    private fun call(service: String, tag: String, toUid: String?, showId: String?) = get(service, tag)
        .params("touid", toUid ?: "")
        .params("showid", showId ?: "")

    // 1v1 calls

    @JvmStatic
    fun startCall(toUid: String?, showId: String?, callback: HttpCallback?) = startCall(toUid, showId, "1", callback)

    /** The audience starts the call it placed; [type] "0" when it comes from fast match. */
    @JvmStatic
    fun startCall(toUid: String?, showId: String?, type: String, callback: HttpCallback?) {
        call("Live.StartCall", "liveStartCall", toUid, showId).params("type", type)
            .execute(callback ?: CommonHttpUtil.NO_CALLBACK)
    }

    /** The anchor answers: the server opens the room and gives the stream to publish. */
    @JvmStatic
    fun checkCallStatus(toUid: String?, showId: String?, callback: HttpCallback) {
        call("Live.AnchorAnswer", "liveAnchorAnswer", toUid, showId).execute(callback)
    }

    /** Charges the audience for the next minute of the call. */
    @JvmStatic
    fun timeCharge(toUid: String?, showId: String?, callback: HttpCallback) {
        call("Live.TimeCharge", "liveTimeCharge", toUid, showId).execute(callback)
    }

    /** Tells the server how the call stands: "0" given up before it began, "2" ended. */
    @JvmStatic
    fun notifyCallStatusToCallApi(toUid: String?, showId: String?, status: String, callback: HttpCallback?) {
        call("Live.CallStatus", "liveCallStatus", toUid, showId).params("status", status)
            .execute(callback ?: CommonHttpUtil.NO_CALLBACK)
    }

    @JvmStatic
    fun hangUpCall(toUid: String?, showId: String?, callback: HttpCallback?) {
        call("Live.HangUp", "liveHangUp", toUid, showId).execute(callback ?: CommonHttpUtil.NO_CALLBACK)
    }

    @JvmStatic
    fun rejectCall(toUid: String?, showId: String?, callback: HttpCallback?) {
        call("Live.Refuse", "liveRefuse", toUid, showId).execute(callback ?: CommonHttpUtil.NO_CALLBACK)
    }

    // fast match

    @JvmStatic
    fun fetchFastMatchConfig(callback: HttpCallback) {
        get("Match.GetFastMatchConfig", "getFastMatchConfig").execute(callback)
    }

    @JvmStatic
    fun enqueue(callback: HttpCallback) = fetchFastMatchConfig(callback)

    // random-match sessions ([matchUid] is the partner, [roomId] the match room, [showId] the deep chat room)

    /** Keeps the running match session alive on the server. */
    @JvmStatic
    fun sendHeartbeat(matchUid: String?, roomId: String?, callback: HttpCallback?) = pollStatus(matchUid, roomId, callback)

    @JvmStatic
    fun pollStatus(matchUid: String?, roomId: String?, callback: HttpCallback?) {
        get("Match.MatchOnGoing", "matchV3OnGoing").params("touid", matchUid ?: "").params("roomId", roomId ?: "")
            .execute(callback ?: CommonHttpUtil.NO_CALLBACK)
    }

    @JvmStatic
    fun reportMatchStatus(matchUid: String?, showId: String?, status: String, callback: HttpCallback?) =
        notifyCallStatusToCallApi(matchUid, showId, status, callback)

    @JvmStatic
    fun requestMatchEnd(matchUid: String?, showId: String?, status: String, callback: HttpCallback?) =
        notifyCallStatusToCallApi(matchUid, showId, status, callback)

    /** The user asks to go on from the match into a paid call (deep chat) with [matchUid]. */
    @JvmStatic
    fun requestRoom(matchUid: String?, roomId: String?, callback: HttpCallback) {
        get("Live.Checklive", "liveChecklive").params("liveuid", matchUid ?: "").params("roomId", roomId ?: "")
            .params("source", "match").execute(callback)
    }

    /** Whether the deep chat room with [matchUid] is still open. */
    @JvmStatic
    fun checkMatchRoom(matchUid: String?, roomId: String?, callback: HttpCallback) = requestRoom(matchUid, roomId, callback)

    /** The anchor takes the deep chat asked for in the match. */
    @JvmStatic
    fun sendAnchorAnswer(matchUid: String?, showId: String?, callback: HttpCallback) = checkCallStatus(matchUid, showId, callback)

    @JvmStatic
    fun requestAnchorAnswer(matchUid: String?, showId: String?, callback: HttpCallback) = checkCallStatus(matchUid, showId, callback)

    @JvmStatic
    fun cancelAnswerRequest(matchUid: String?, showId: String?, callback: HttpCallback?) = rejectCall(matchUid, showId, callback)

    // rating a call

    @JvmStatic
    fun fetchOptions(callback: NoArrayDataHttpCallback) {
        getNoArrayData("Live.EvaluateOptions", "liveEvaluateOptions").execute(callback)
    }

    @JvmStatic
    fun fetchEvaluationInfo(toUid: String?, showId: String?, callback: HttpCallback) {
        call("Live.EvaluateInfo", "liveEvaluateInfo", toUid, showId).execute(callback)
    }

    @JvmStatic
    fun fetchAward(showId: String?, callback: NoArrayDataHttpCallback) {
        getNoArrayData("Live.EvaluateAward", "liveEvaluateAward").params("showid", showId ?: "").execute(callback)
    }

    @JvmStatic
    fun saveEvaluation(toUid: String?, showId: String?, star: Int, labelIds: String?, content: String?,
                       callback: NoArrayDataHttpCallback) {
        getNoArrayData("Live.Evaluate", "liveEvaluate").params("touid", toUid ?: "").params("showid", showId ?: "")
            .params("star", star).params("labels", labelIds ?: "").params("content", content ?: "").execute(callback)
    }

    @JvmStatic
    fun cancel(tag: String) = HttpClient.getInstance().cancel(tag)

    @JvmStatic
    fun cancelRequests(tag: String) = HttpClient.getInstance().cancel(tag)
}
