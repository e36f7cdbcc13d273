package app.match

import android.content.DialogInterface

/** The free-match count dialog has closed: it is not shown again and the free count on the page is refreshed. */
class FreeCountDismissListener(private val fragment: MainMatchV3PrepareFragment, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.pendingFreeCountDialog = false
        fragment.updateFreeCountUi()
    }
}
