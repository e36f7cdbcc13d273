package app.dialog2

import android.view.View

/** PaySuccessDialog's confirm button: closes the dialog. */
class ConfirmClickListener(private val dialog: PaySuccessDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
