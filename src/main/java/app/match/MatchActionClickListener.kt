/*
 * Routes clicks on the match screen by the action code given at construction. Code 0 follows the
 * matched user, 1 toggles translation, and any other code closes the keyboard and face panel.
 * Codes 0 and the default do nothing while the fragment's isBusy is set. All state read and
 * changed lives on the given MatchBaseFragment.
 */
package app.match

import android.view.View
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.common.ToastUtil
import app.res2.StringRes
import app.stats.event.SpmEvent
import app.stats.EventTracker
import com.galnovo.common.http.CommonHttpUtil

/**
 * Match 操作点击监听
 */
class MatchActionClickListener(
    private val matchFragment: MatchBaseFragment, action: Int
) : View.OnClickListener {
    /**
     * Listener 回调分发标识
     */
    private val action: Int = action

    override fun onClick(view: View?) {
        when (action) {
            // Following hides the like button and tip and marks the local match info as followed
            // before any server call. It then sends a MatchV3 cancel signal with a reporter tagged
            // "action:35", calls setAttention and queues a click event.
            0 -> {
                if (!matchFragment.isBusy) {
                    matchFragment.showAttentTip = false
                    matchFragment.ivLike.visibility = View.GONE
                    matchFragment.tvTipAttent.visibility = View.GONE
                    // 设置已关注
                    matchFragment.matchInfo?.isattent = 1

                    CallSignalHandler.sendMatchV3Cancel(
                        matchFragment.matchInfo?.id,
                        matchFragment.matchInfo?.roomId, ImResultReporter(
                            matchFragment.matchInfo?.id, "action:35",
                            "目前在Match界面，用户点击Like行为。"
                        )
                    )
                    //调用api
                    CommonHttpUtil.setAttention(
                        matchFragment.matchInfo?.id,
                        null, if (matchFragment.deepChat) "deepchat" else "match"
                    )

                    val spmEvent = SpmEvent("01010350101", null)
                    spmEvent.biz_action = "ClickSPM"
                    spmEvent.data["Button_Name"] = "attention"
                    // opposite_id falls back to an empty string when the match info or its id is
                    // null.
                    spmEvent.data["opposite_id"] = matchFragment.matchInfo?.id ?: ""
                    EventTracker.buildAndEnqueue(spmEvent)
                }
            }

            1 -> {
                // The icon's selected state and the fragment flag are flipped separately, so they
                // stay in step only if nothing else changes either one.
                matchFragment.ivTranslate.isSelected = !matchFragment.ivTranslate.isSelected
                matchFragment.isTranslateEnabled = !matchFragment.isTranslateEnabled
                //把matchFragment里的chatAdapter的翻译开关一起处理一下
                matchFragment.chatAdapter?.translateEnabled = matchFragment.isTranslateEnabled
                // The adapter is redrawn in full so every visible message picks up the new
                // setting.
                matchFragment.chatAdapter?.notifyDataSetChanged()
                // A toast appears only when translation is turned off.
                if (!matchFragment.isTranslateEnabled) {
                    ToastUtil.show(matchFragment.getString(StringRes.translation_has_been_turned_off))
                }
            }

            else -> {
                // This runs the same close-then-refresh steps as SpeechTouchListener does on touch
                // down for its non-zero actions.
                if (!matchFragment.isBusy) {
                    matchFragment.hideKeyboard()
                    matchFragment.closeFacePanel()
                    matchFragment.updateBottomButtons()
                }
            }
        }
    }
}
