/*
 * A stateless singleton dialog action that only dismisses, allowing state loss.
 */
package com.galnovo.main.activity

import androidx.fragment.app.DialogFragment

object DismissDialogAction2 : (DialogFragment) -> Unit {

    override fun invoke(dialogFragment: DialogFragment) {
        dialogFragment.dismissAllowingStateLoss()
    }
}
