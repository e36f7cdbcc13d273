/*
 * Drives the call step of fast match. It requests a room for the matched anchor, builds the
 * audience's call parameters from the room reply, sends the IM invite and arms a 30-second timeout
 * task. A failed room request shows the server message and resets the match. Nothing after the
 * reply runs once the hosting activity is gone or finishing.
 */
package app.match

import android.view.View
import android.widget.LinearLayout
import app.common.DebouncedClickListener
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.common.ToastUtil
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatV2AudienceParam
import live.config.LiveParamsCallback
import mb.CallActions
import app.res2.AppResources.IdRes

/**
 * Calls the anchor that fast match found. Once the server opens the room the anchor gets the invite at
 * the room's price, and the screen waits for the answer (onChatLiveImEvent), at most 30 s; the answered
 * call then opens past the ringing page.
 */
class ContinueButtonClickListener(private val fragment: FastMatchFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        // If no anchor has been matched, the tap does nothing.
        val anchor = fragment.matchedAnchor ?: return
        CallActions.requestRoom(anchor.uid, null, object : LiveParamsCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // The check `!= false` also treats a detached fragment, whose activity is null, as
                // finishing, so its reply is ignored.
                if (fragment.activity?.isFinishing != false) return
                // An error code, a null info array or an empty info array all count as failure.
                if (code != 0 || info == null || info.isEmpty()) {
                    ToastUtil.show(msg ?: "")
                    fragment.resetMatch()
                    return
                }
                // The base callback's handling runs only after these checks pass.
                super.onSuccess(code, msg, info)
                // Only the first element of info is parsed. Its "showid", "chat_token",
                // "zego_stream_id" and "total" fill the room, token, stream and price.
                val obj = JSON.parseObject(info[0])
                val param = ChatV2AudienceParam()
                param.setAnchorId(anchor.uid)
                param.setAnchorName(anchor.user_nickname)
                param.setAnchorAvatar(anchor.avatar)
                param.setRoomId(obj.getString("showid"))
                param.setToken(obj.getString("chat_token"))
                param.setPushStreamId(obj.getString("zego_stream_id"))
                param.setPrice(obj.getString("total"))
                param.setActive(true)
                param.setSkipInComingCallPage(true)
                // It is stored on the fragment before the invite goes out, so code that reads
                // audienceParam afterwards sees this call's parameters.
                fragment.audienceParam = param
                CallSignalHandler.sendInvite(anchor.uid, param.roomId, 1, param.price, true, param.pushStreamId,
                    param.moduleSource, param.token, ImResultReporter(anchor.uid, "action:0", "FastMatch: the audience invites the matched anchor"))
                fragment.view?.findViewById<LinearLayout>(IdRes.fast_match_enter_fragment_match_connecting_group)?.let {
                    it.alpha = 1f
                    it.visibility = View.VISIBLE
                }
                // FastMatchTask with kind 3 runs after 30000 ms on timeoutHandler, unless it is
                // removed from that handler first.
                fragment.timeoutHandler.postDelayed(FastMatchTask(fragment, 3), 30000L)
            }
        })
    }
}
