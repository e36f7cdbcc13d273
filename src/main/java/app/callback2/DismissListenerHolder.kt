package app.callback2

import android.content.DialogInterface

/** The discount dialog's dismiss listener; nothing is left to do once it closes. */
object DismissListenerHolder {
    @JvmField
    val listener = DialogInterface.OnDismissListener { }
}
