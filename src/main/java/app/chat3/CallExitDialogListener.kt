/*
 * Confirms the end-call dialogs of the audience call screen. Mode 0 ends the call with a fixed
 * back-key reason; any other mode ends it with host.sessionTitle.
 */
package app.chat3

import android.app.Dialog
import app.stats.EventTracker
import app.stats.event.ClickEvent
import com.galnovo.common.utils.DialogUitl

class CallExitDialogListener(
    val host: ChatV2AudiencePlayAndPushFragment,
    val mode: Int
) : DialogUitl.ConfirmListener {

    override fun onConfirm(dialog: Dialog?, text: String?) {
        when (mode) {
            0 -> host.endCallWithReason("用户端，按返回键退出通话")

            else -> {
                // A click event is recorded only while the host's timer is running.
                if (host.timerRunning) {
                    EventTracker.addClickEvent(
                        ClickEvent("01010000000", host.oppositeUserId, 24)
                    )
                }
                host.endCallWithReason(host.sessionTitle)
            }
        }
    }

}
