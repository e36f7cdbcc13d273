/*
 * Dismisses the dialog even after its host has saved state.
 */
package com.galnovo.one.activity

import androidx.fragment.app.DialogFragment

val DismissDialogAction: (DialogFragment) -> Unit = { dialogFragment ->
    dialogFragment.dismissAllowingStateLoss()
}
