/*
 * Dismisses a dialog fragment, even after its state has been saved.
 */
package app.chat3

import androidx.fragment.app.DialogFragment

object DismissDialogFunction : (DialogFragment) -> Unit {
    override fun invoke(d: DialogFragment) {
        d.dismissAllowingStateLoss()
    }
}
