/*
 * Deferred work that ImOnlineManager posts on its handler: type 0 shows the offline-tips dialog,
 * and any other type logs out of IM with the tips dialog allowed.
 */
package app.im.call

import androidx.appcompat.app.AppCompatActivity
import app.gift.OfflineTipsDialog
import com.galnovo.common.CommonAppContext

class DelayedRunnable : Runnable {
    private val owner: ImOnlineManager
    private val type: Int

    constructor(owner: ImOnlineManager, type: Int) {
        this.owner = owner
        this.type = type
    }

    override fun run() {
        when (type) {
            0 -> {
                val currentActivity = CommonAppContext.instance.getCurrentActivity()
                // Shows the dialog only when the manager holds none and the current activity can
                // host a fragment dialog. The dismiss callback clears the field so that a later
                // run can show it again.
                if (owner.offlineTipsDialog == null && null != currentActivity && currentActivity is AppCompatActivity) {
                    val offlineTipsDialog = OfflineTipsDialog()
                    owner.offlineTipsDialog = offlineTipsDialog
                    offlineTipsDialog.dismissCallback = {
                        owner.offlineTipsDialog = null
                    }
                    owner.offlineTipsDialog?.show(
                        currentActivity.supportFragmentManager,
                        "ImOfflineTipsDialog"
                    )
                }
            }

            else -> {
                owner.logout2(false)
            }
        }
    }
}
