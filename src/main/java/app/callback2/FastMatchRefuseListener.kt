package app.callback2

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.main.activity.TransparentDialogActivity

/** The anchor turns down the fast-match call: the caller is told and the prompt closes. */
class FastMatchRefuseListener(private val activity: TransparentDialogActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        activity.refuseCall()
        activity.finish()
    }
}
