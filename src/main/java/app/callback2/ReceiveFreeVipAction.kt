/*
 * Claim handler for the new-user dialog. It logs a ClickFirstVIP tracking event, dismisses the
 * dialog, and posts the receiveFreeVip request with the session uid and token.
 * ClaimFreeVipCallback handles the reply.
 */
package app.callback2

import androidx.fragment.app.DialogFragment
import com.galnovo.common.http.HttpClient
import com.galnovo.main.activity.MainActivity
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.SpmEvent

class ReceiveFreeVipAction(private val activity: MainActivity) : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        EventTracker.buildAndEnqueue(SpmEvent("01010000000", null).apply {
            this.biz_action = "ClickFirstVIP"
        })
        // dismissAllowingStateLoss still dismisses after the activity has saved its state.
        dialog.dismissAllowingStateLoss()
        val callback = ClaimFreeVipCallback(activity)
        HttpClient.getInstance().noArrayDataPost(
            "Kit.DrawRegisterGift",
            "receiveFreeVip"
        ).params("uid", AppSession.instance.uid)
            .params("token", AppSession.instance.token)
            .execute(callback)
    }
}
