/*
 * Closes the given dialog on a debounced click, but only while its host activity exists and is not
 * finishing.
 */
package app.dialog3

import android.view.View
import app.common.DebouncedClickListener

class DismissClickListener(private val dialog: CallTooMuchDialog) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        if (dialog.activity?.isFinishing == false) {
            dialog.dismiss()
        }
    }
}
