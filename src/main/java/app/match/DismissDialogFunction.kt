/*
 * Adapts dismissAllowingStateLoss into a plain function value over any DialogFragment.
 */
package app.match

import androidx.fragment.app.DialogFragment

object DismissDialogFunction : (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}
