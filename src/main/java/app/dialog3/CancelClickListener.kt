package app.dialog3

import android.view.View

/**
 * The cancel button of ConfirmDialog: runs the dialog's cancel action, or just closes it when none was given.
 */
class CancelClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = dialog.onCancelCallback
        if (action != null) action(dialog) else dialog.dismissAllowingStateLoss()
    }
}
