package app.callback2

import android.view.View
import com.galnovo.main.activity.VipNewActivity

/** Clicks of the VIP page: kind 0 is the back button, 1 and 2 the discount dialog's image and close button. */
class VipClickListener(private val activity: VipNewActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            activity.finish()
        } else {
            activity.alertDialog.dismiss()
        }
    }
}
