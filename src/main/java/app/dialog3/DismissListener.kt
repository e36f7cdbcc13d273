package app.dialog3

import android.view.View
import app.common.DebouncedClickListener

/**
 * Cancel: closes the dialog without unfollowing.
 */
class DismissListener(private val dialog: UnfollowTipDialog) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        dialog.dismiss()
    }
}
