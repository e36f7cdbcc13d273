package app.match

import android.view.View
import app.common.DebouncedClickListener

/** Skips the anchor that fast match found and looks for the next one. */
class NextButtonClickListener(private val fragment: FastMatchFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(view: View?) {
        fragment.resetMatch()
    }
}
