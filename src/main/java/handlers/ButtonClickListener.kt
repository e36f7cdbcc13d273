package handlers

import android.view.View
import com.galnovo.main.activity.RechargeDialogActivity

/** The recharge dialog's close icon (0) and the dimmed area around it (1): both leave the dialog. */
class ButtonClickListener(private val activity: RechargeDialogActivity, private val which: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (which == 0 || which == 1) {
            activity.finishRecharge()
        }
    }
}
