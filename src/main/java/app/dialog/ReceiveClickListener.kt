package app.dialog

import android.app.Dialog
import android.view.View

/** The award dialog's take button: hands the click to [onReceive]; [dialog] stays up until the award is granted. */
class ReceiveClickListener(private val onReceive: (View?) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        onReceive(v)
    }
}
