/*
 * Runs onClose once per back press, on key release.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(@JvmField val onClose: Function0<Unit>): DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            onClose.invoke()
        }
        // Returning false leaves the event for the dialog's own handling.
        return false
    }
}
