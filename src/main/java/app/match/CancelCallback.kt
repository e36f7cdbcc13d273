package app.match

import androidx.fragment.app.DialogFragment

/** The cancel side of a confirm dialog: only closes it. */
class CancelCallback : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }

    companion object {
        @JvmField
        val INSTANCE = CancelCallback()
    }
}
