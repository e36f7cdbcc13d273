/*
 * Dispatches clicks on the match screen by clickType: following the matched user, sending the
 * selected gift, or toggling auto-translation. Any other type closes the keyboard and face panel
 * and brings back the bottom bar. The follow and gift actions read the peer id and room from
 * matchInfo. In live chat they use chatSessionId and the deepchat/live labels in place of the room
 * and the match labels.
 */
package app.callback2

import android.view.View
import app.analytics.store.ActivityHolder
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.stats.event.AnalyticsEvent2
import app.stats.event.SpmEvent
import app.stats.EventTracker
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.MatchBaseActivity

class MatchActionClickListener : View.OnClickListener {

    val activity: MatchBaseActivity
    val clickType: Int

    constructor(activity: MatchBaseActivity, clickType: Int) {
        this.activity = activity
        this.clickType = clickType
    }

    override fun onClick(v: View) {
        when (clickType) {
            CLICK_CANCEL -> {
                // Hides the follow tip and marks the peer as followed locally before the cancel
                // signal and the follow request are sent.
                activity.tipShowing = false
                activity.ivLike.visibility = View.GONE
                activity.tvTipAttent.visibility = View.GONE
                activity.matchInfo?.isattent = 1

                // ImResultReporter carries the peer id and an action label for reporting the
                // signal's result.
                CallSignalHandler.sendMatchV3Cancel(
                    activity.matchInfo?.id,
                    activity.matchInfo?.roomId,
                    ImResultReporter(
                        activity.matchInfo?.id,
                        "action:35",
                        "目前在Match界面，用户点击Like行为。"
                    )
                )
                CommonHttpUtil.setAttention(
                    activity.matchInfo?.id,
                    null,
                    if (activity.isLiveChat) "deepchat" else "match"
                )
                val event = SpmEvent("01010350101", null)
                event.biz_action = "ClickSPM"
                event.data.put("Button_Name", "attention")
                // An absent peer id is sent as an empty string.
                event.data.put("opposite_id", activity.matchInfo?.id ?: "")
                EventTracker.buildAndEnqueue(event)
            }
            CLICK_REQUEST_MATCH -> {
                EventTracker.buildAndEnqueue(
                    AnalyticsEvent2("01010120701",
                    "", activity.matchInfo?.id, 15))
                ActivityHolder.sendGift(
                    activity.matchInfo?.id,
                    if (activity.isLiveChat) activity.chatSessionId else activity.matchInfo?.roomId,
                    if (activity.isLiveChat) "live" else "match",
                    if (activity.isLiveChat) activity.chatSessionId else activity.matchInfo?.roomId,
                    activity.giftId, activity.giftCount.toString(),
                    MatchGiftSendCallback(activity))
            }
            CLICK_TRANSLATE -> {
                // The icon state and autoTranslate are each flipped, so they stay matched only if
                // they start matched.
                activity.ivTranslate.isSelected = !activity.ivTranslate.isSelected
                activity.autoTranslate = !activity.autoTranslate
            }
            else -> {
                activity.hideKeyboard()
                activity.hideFacePanel()
                activity.showBottomBar()
            }
        }
    }

    companion object {
        const val CLICK_CANCEL = 0
        const val CLICK_REQUEST_MATCH = 1
        const val CLICK_TRANSLATE = 2
    }
}
