package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.callback2.MultiClickListener
import app.launcher.LauncherExitListener

/** Confirms leaving: with a waiting launch screen its button goes on to the next screen, otherwise it only closes. */
class ExitConfirmDialog : DialogFragment() {
    @JvmField
    var dispatcher: LauncherExitListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val button = Button(requireContext())
        button.setText(android.R.string.ok)
        button.setOnClickListener(MultiClickListener(this))
        return Dialog(requireContext()).apply { setContentView(button) }
    }
}
