package app.callback2

import android.view.View
import com.galnovo.main.activity.MatchDownTimeRechargeDialogActivity

class RechargeClickListener : View.OnClickListener {

    val dialog: MatchDownTimeRechargeDialogActivity
    val type: Int

    constructor(activity: MatchDownTimeRechargeDialogActivity, clickType: Int) {
        this.dialog = activity
        this.type = clickType
    }

    override fun onClick(view: View?) {
        // Every clickType value leads to the same startRecharge call.
        when (type) {
            0 -> dialog.startRecharge()
            else -> dialog.startRecharge()
        }
    }
}
