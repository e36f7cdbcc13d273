/*
 * On click, finishes the recharge activity through finishWithResult; both branches of the
 * clickType switch make that same call.
 */
package app.callback2

import android.view.View
import com.galnovo.main.activity.RechargeActivity

class RechargeBackClickListener constructor(private val activity: RechargeActivity, private  val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> activity.finishWithResult()
            else -> activity.finishWithResult()
        }
    }
}
