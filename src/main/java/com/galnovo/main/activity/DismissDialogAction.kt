/*
 * Callable that dismisses the dialog it receives, allowing state loss.
 */
package com.galnovo.main.activity

import androidx.fragment.app.DialogFragment

object DismissDialogAction : (DialogFragment) -> Unit {
    override fun invoke(dialogFragment: DialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}
