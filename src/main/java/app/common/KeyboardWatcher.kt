package app.common

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard of [activity]'s window: tells the listener its height when it opens or
 * changes size, and when it closes. Setting no listener stops the watch.
 */
class KeyboardWatcher(private val activity: Activity?) {

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)

        fun onKeyboardHidden(height: Int)
    }

    private var listener: KeyboardListener? = null
    private var shownHeight = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { measure() }

    fun setKeyboardListener(listener: KeyboardListener?) {
        val root = activity?.window?.decorView ?: return
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        this.listener = listener
        if (listener != null) root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun measure() {
        val root = activity?.window?.decorView ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height - visible.bottom
        // Less than 100dp hidden at the bottom is the navigation bar, not a keyboard.
        val keyboard = if (height > 100 * root.resources.displayMetrics.density) height else 0
        if (keyboard == shownHeight) return
        shownHeight = keyboard
        if (keyboard > 0) listener?.onKeyboardShown(keyboard) else listener?.onKeyboardHidden(0)
    }
}
