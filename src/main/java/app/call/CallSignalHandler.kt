package app.call

import app.callback.OnToggleListener
import app.res3.AppSession
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * Sends the 1v1-call and match signals to the other user as IM custom messages (through
 * ImMessageHandler2). Every message is a JSON object with "method", "action", "platform" and
 * "version":
 * - method "call": calls, with "type" and, where given, "content"/"zego_room_id"; the invite also
 *   carries the caller's "uid", "price", "pull" (its stream), "ring_type" and "token". Actions: 0 invite, 1 caller cancels, 3 anchor cancels, 5 anchor refuses, 7 audience refuses.
 * - method "match_v3": a random-match session, with "content" holding {"zego_room_id"} and, for the
 *   deep chat, "match_real_zego_room_id".
 *   Actions: 35 like, 36 leave the session, 39 accept the deep chat, 42 confirm the deep chat.
 * - method "match_v4" action 70: "content" holds the sender's match card plus "free_seconds"/"is_free".
 * - method "speeching": the sender started or stopped speaking ("is_speeching", "zego_room_id").
 * Only the invite goes out as a stored (pushed) message; the others reach the user only when online.
 */
object CallSignalHandler {

    private fun message(method: String, action: Int): JSONObject {
        val json = JSONObject()
        json["method"] = method
        json["action"] = action.toByte()
        json["platform"] = "Android"
        json["version"] = AppSession.getInstance().versionName
        return json
    }

    private fun send(toUid: String?, json: JSONObject, stored: Boolean, listener: OnToggleListener?) {
        if (toUid.isNullOrEmpty()) {
            listener?.onToggled(false)
            return
        }
        ImMessageHandler2.getInstance().sendCustomMessage(toUid, json.toJSONString(), stored, listener)
    }

    private fun call(toUid: String?, action: Int, type: Int, listener: OnToggleListener?) {
        val json = message("call", action)
        json["type"] = type
        send(toUid, json, false, listener)
    }

    @JvmStatic
    fun sendInvite(toUid: String?, roomId: String?, type: Int, price: String?, isMatch: Boolean, pushStreamId: String,
                   moduleSource: Int, token: String?, listener: OnToggleListener?) {
        val json = message("call", 0)
        json["type"] = type
        json["zego_room_id"] = roomId ?: ""
        json["uid"] = AppSession.getInstance().uid
        json["price"] = price ?: ""
        json["pull"] = pushStreamId
        json["is_match"] = if (isMatch) 1 else 0
        json["ring_type"] = moduleSource
        json["token"] = token ?: ""
        send(toUid, json, true, listener)
    }

    @JvmStatic
    fun sendCancelCall(toUid: String?, type: Int, listener: OnToggleListener?) = call(toUid, 1, type, listener)

    /** The audience gives up a call it placed from fast match (the same signal as [sendCancelCall]). */
    @JvmStatic
    fun sendCallAccept(toUid: String?, type: Int, listener: OnToggleListener?) = call(toUid, 1, type, listener)

    @JvmStatic
    fun sendCallCancel(toUid: String?, type: Int, listener: OnToggleListener?) = call(toUid, 3, type, listener)

    @JvmStatic
    fun sendCallReject(toUid: String?, type: Int, listener: OnToggleListener?) = call(toUid, 5, type, listener)

    /** The anchor refuses a call that came in while it was matching (the same signal as [sendCallReject]). */
    @JvmStatic
    fun sendCallSignal(toUid: String?, type: Int, listener: OnToggleListener?) = call(toUid, 5, type, listener)

    @JvmStatic
    fun sendRejectCall(toUid: String?, type: Int, content: String?, listener: OnToggleListener?) {
        val json = message("call", 7)
        json["type"] = type
        json["content"] = content ?: ""
        send(toUid, json, false, listener)
    }

    @JvmStatic
    fun sendSpeechingState(toUid: String?, roomId: String?, speeching: Boolean, listener: OnToggleListener?) {
        val json = message("speeching", 0)
        json["is_speeching"] = speeching
        json["zego_room_id"] = roomId ?: ""
        send(toUid, json, false, listener)
    }

    private fun matchV3(toUid: String?, roomId: String?, showId: String?, action: Int, listener: OnToggleListener?) {
        val content = JSONObject()
        content["zego_room_id"] = roomId ?: ""
        if (showId != null) content["match_real_zego_room_id"] = showId
        val json = message("match_v3", action)
        json["content"] = content.toJSONString()
        send(toUid, json, false, listener)
    }

    @JvmStatic
    fun sendMatchV3Cancel(toUid: String?, roomId: String?, listener: OnToggleListener?) = matchV3(toUid, roomId, null, 35, listener)

    @JvmStatic
    fun sendMatchV3AsAnchor(toUid: String?, roomId: String?, listener: OnToggleListener?) = matchV3(toUid, roomId, null, 36, listener)

    @JvmStatic
    fun sendMatchV3RealRoom(toUid: String?, roomId: String?, showId: String?, listener: OnToggleListener?) =
        matchV3(toUid, roomId, showId, 39, listener)

    @JvmStatic
    fun sendMatchV3Quit(toUid: String?, roomId: String?, listener: OnToggleListener?) = matchV3(toUid, roomId, null, 42, listener)

    @JvmStatic
    fun sendMatchV4(toUid: String?, matchInfoJson: String?, freeSeconds: Int, isFree: Int, listener: OnToggleListener?) {
        val content = if (matchInfoJson.isNullOrEmpty()) JSONObject() else JSON.parseObject(matchInfoJson)
        content["free_seconds"] = freeSeconds
        content["is_free"] = isFree
        val json = message("match_v4", 70)
        json["content"] = content.toJSONString()
        send(toUid, json, false, listener)
    }
}
