package app.dialog

import android.app.Dialog
import android.view.View

/** A dialog's close button: dismisses [dialog], then runs [onClose]. */
class CloseClickListener(private val dialog: Dialog, private val onClose: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onClose()
    }
}
