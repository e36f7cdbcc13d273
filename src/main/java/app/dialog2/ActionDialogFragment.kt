package app.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res2.R

/** Asks before the "me" page hides (type 2) or shows (type 1) the user's online status; confirm runs the action. */
class ActionDialogFragment(private val type: Int, private val action: Action) : DialogFragment() {
    fun interface Action {
        fun onConfirm(dialog: ActionDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(if (type == 2) R.string.online_hide_tips else R.string.online_show_tips)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ -> action.onConfirm(this) }
            .create()
}
