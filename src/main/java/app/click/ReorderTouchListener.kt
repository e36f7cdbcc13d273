/*
 * Starts an ItemTouchHelper drag of the row when a finger goes down on it; returning false leaves
 * the touch unconsumed for other handlers.
 */
package app.click

import android.view.MotionEvent
import android.view.View
import com.galnovo.im.activity.ChatManageCommonWordsActivity
import ui.recycler.ViewHolder

class ReorderTouchListener(
    val activity: ChatManageCommonWordsActivity,
    val holder: ViewHolder
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent?) = false.also {
        motionEvent?.action.takeIf {
            it == MotionEvent.ACTION_DOWN
        }?.let {
            activity.itemTouchHelper.startDrag(holder)
        }
    }
}
