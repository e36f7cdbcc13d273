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
        // The close icon (0) and the area around the dialog (1) both leave it.
        when (type) {
            0 -> dialog.cancelRecharge()
            else -> dialog.cancelRecharge()
        }
    }
}
