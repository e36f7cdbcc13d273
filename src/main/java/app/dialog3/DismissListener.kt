package app.dialog3

import android.view.View
import app.common.DebouncedClickListener

class DismissListener (private val dialog: UnfollowTipDialog) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        // Dismisses only while the host activity exists and is not finishing.
        if (dialog.activity?.isFinishing == false) {
            dialog.dismiss()
        }
    }
}
