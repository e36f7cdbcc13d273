/*
 * A debounced click that shows FreeCountDialog with the declare lines of the fragment's match
 * setting, and does nothing while the setting or those lines are null.
 */
package app.match

import android.os.Bundle
import android.view.View
import app.common.DebouncedClickListener
import app.dialog2.FreeCountDialog

class ShowFreeCountInfoClick(private val fragment: MainMatchV3PrepareFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val setting = fragment.matchSetting
        if (setting != null) {
            val infoData = setting.declare
            if (infoData != null) {
                val dialog = FreeCountDialog()
                val args = Bundle()
                // The lines reach the dialog under the info_data key.
                args.putStringArrayList("info_data", infoData)
                dialog.arguments = args
                dialog.show(fragment.childFragmentManager, "MatchFreeCountInfoDialog")
            }
        }
    }
}
