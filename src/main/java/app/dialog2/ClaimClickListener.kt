package app.dialog2

import android.view.View

/** The free-VIP dialog's claim button: hands the dialog to its [NewUserDialog.onClaim] action. */
class ClaimClickListener(private val dialog: NewUserDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.onClaim?.invoke(dialog)
    }
}
