/*
 * Runnable that TopUpSuccessDialog posts to its root view to drive its timed sequence, with step
 * choosing the action.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import app.anim.MatchSlideInterpolator

// Step 0 plays the pop-in animation, any other step dismisses the dialog.
class DialogAction(@JvmField val dialog: TopUpSuccessDialog, @JvmField val step: Int): Runnable {

    override fun run() {
        when (step) {
            0 -> {
                val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                // One animator moves scaleX, scaleY and alpha together from 0 to 1 over 500 ms, so
                // the view grows from its pivot while fading in.
                ObjectAnimator.ofPropertyValuesHolder(dialog.rootView, scaleX, scaleY, alpha).apply {
                    duration = 500
                    interpolator = MatchSlideInterpolator()
                }.start()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
