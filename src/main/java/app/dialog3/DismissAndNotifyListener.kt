/*
 * Closes the unfollow dialog, then forwards the clicked view to its listener. It does nothing when
 * the host activity is null or finishing.
 */
package app.dialog3

import android.view.View
import app.common.DebouncedClickListener

class DismissAndNotifyListener(private val dialog: UnfollowTipDialog) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        if (dialog.activity?.isFinishing == false) {
            dialog.dismiss()
            if (dialog.listener != null) {
                dialog.listener?.onClick(view)
            }
        }
    }
}
