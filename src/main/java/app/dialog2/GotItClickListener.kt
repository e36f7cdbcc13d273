/*
 * Calls dismiss, unlike ConfirmClickListener, which uses dismissAllowingStateLoss.
 */
package app.dialog2

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * "Got it": closes the dialog.
 */
class GotItClickListener(private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
