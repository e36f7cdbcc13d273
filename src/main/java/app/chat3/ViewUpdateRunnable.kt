/*
 * The mode passed at construction picks one fixed update. Mode 0 shows baseInfoLayout, 1 shows
 * faceContainer, and 2 shows bottomChatLayout. Mode 3, like any other value, stops the speech
 * animation, hides speechTextLayout and clears speechTextView.
 */
package app.chat3

import android.view.View

/**
 * Posts view updates on the fragment; [mode] selects which update runs.
 */
class ViewUpdateRunnable(
    private val fragment: BasePlayAndPushFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            1 -> {
                // Only GONE is changed; an INVISIBLE faceContainer stays invisible.
                if (fragment.faceContainer.visibility == View.GONE) {
                    fragment.faceContainer.visibility = View.VISIBLE
                }
            }
            3 -> {
                fragment.speechAnimationView.cancelAnimation()
                fragment.speechTextLayout.visibility = View.GONE
                fragment.speechTextView.text = ""
            }
            2 -> {
                fragment.bottomChatLayout.visibility = View.VISIBLE
            }
            0 -> {
                fragment.baseInfoLayout.visibility = View.VISIBLE
            }
            else -> {
                fragment.speechAnimationView.cancelAnimation()
                fragment.speechTextLayout.visibility = View.GONE
                fragment.speechTextView.text = ""
            }
        }
    }
}
