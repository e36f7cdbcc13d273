/*
 * Shows a claim-success dialog when the free VIP claim returns code 0 and the activity is not
 * finishing; any other code shows nothing here.
 */
package app.callback2

import app.dialog2.ClaimVipSuccessDialog
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MainActivity

/**
 * Free VIP claim callback.
 */
class ClaimFreeVipCallback(private val activity: MainActivity) : NoArrayDataHttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: String?) {
        if (!activity.isFinishing && code == 0) {
            val dialog = ClaimVipSuccessDialog()
            dialog.show(activity.supportFragmentManager, "ClaimFreeVipSuccessDialog")
        }
    }
}
