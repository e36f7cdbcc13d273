/*
 * Runs one of four match-screen jobs chosen by action: 0 requests a fast match over HTTP, 1 and 2
 * slide the call-dismissed tips group in and out, and any other value starts a call to the anchor
 * that was already matched. The task keeps no state of its own. It reads and updates owner, and
 * owner's matchAccepted, matchedAnchor and audienceParam decide whether the last branch does
 * anything.
 */
package app.match

import android.animation.ObjectAnimator
import android.view.View
import app.anim.MatchSlideInterpolator
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.common.DensityUtil
import mb.CallActions
import app.res2.IdRes
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.CallAnswerEvent
import com.galnovo.common.http.HttpClient

class FastMatchTask(
    val owner: FastMatchFragment,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val callback = MatchedAnchorCallback(owner)
                // Sends the session uid and token. The matched anchor is handled asynchronously in
                // MatchedAnchorCallback, not here.
                HttpClient.getInstance().get("Match.UserFastMatch", "fastMatch")
                    .params("uid", AppSession.getInstance().getUid())
                    .params("token", AppSession.getInstance().getToken())
                    .execute(callback)
            }
            1 -> {
                //显示通话中断tips
                val inAnim = ObjectAnimator.ofFloat(
                    owner.view?.findViewById<View>(IdRes.fast_match_enter_fragment_call_dismiss_tips_group),
                    "translationY",
                    -DensityUtil.dp2px(120).toFloat(),
                    0f
                )
                inAnim.duration = 800
                inAnim.interpolator = MatchSlideInterpolator()
                inAnim.start()
            }
            2->{
                val outAnim = ObjectAnimator.ofFloat(
                    owner.view?.findViewById<View>(IdRes.fast_match_enter_fragment_call_dismiss_tips_group),
                    "translationY",
                    0f,
                    -DensityUtil.dp2px(120).toFloat()
                )
                outAnim?.duration = 800
                outAnim?.interpolator = MatchSlideInterpolator()
                outAnim?.start()
            }
            else -> {
                // A null activity compares unequal to false, so both a detached fragment and a
                // finishing activity skip the call.
                if (owner.activity?.isFinishing != false) {
                    return
                }

                if (owner.matchAccepted) {
                    return
                }

                // With no matched anchor nothing happens in this branch, and resetMatch is not
                // called either.
                owner.matchedAnchor?.let { anchor ->
                    CallActions.startCall(anchor.uid, owner.audienceParam?.roomId, "0", null)

                    CallSignalHandler.sendCallAccept(owner.matchedAnchor?.uid, 1,
                        ImResultReporter(owner.matchedAnchor?.uid, "action:1", "FastMatch入口，等待时间达到最大。观众向主播发起通话，观众主动取消通话"))
                    val e = CallAnswerEvent("01010000000", owner.matchedAnchor?.uid, 23)
                    EventTracker.buildAndEnqueue(e)
                    owner.resetMatch()
                }
            }
        }
    }
}
