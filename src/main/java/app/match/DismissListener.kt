package app.match

import androidx.fragment.app.DialogFragment

/** The cancel side of a confirm dialog about a comment: only closes it. */
object DismissListener : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
