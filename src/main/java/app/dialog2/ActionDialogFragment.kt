package app.dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.res2.R

/**
 * Asks before the "me" page hides (type 2) or shows (type 1) the user's online status; confirm runs the action.
 * Re-created with its screen, it keeps its type but has no action, so its confirm only closes it.
 */
class ActionDialogFragment(private var type: Int = 0, private val action: Action? = null) : DialogFragment() {
    fun interface Action {
        fun onConfirm(dialog: ActionDialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) type = savedInstanceState.getInt("type")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(if (type == 2) R.string.online_hide_tips else R.string.online_show_tips)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ -> action?.onConfirm(this) }
            .create()
}
