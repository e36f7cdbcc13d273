package app.dialog3

import android.view.View

/**
 * The confirm button of ConfirmDialog: runs the dialog's confirm action, or just closes it when none was given.
 */
class ConfirmClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = dialog.onConfirmCallback
        if (action != null) action(dialog) else dialog.dismissAllowingStateLoss()
    }
}
