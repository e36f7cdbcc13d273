/*
 * Keeps the activity's giftAnimationPaused flag true while an animation runs: start sets it, end
 * clears it, and cancel or repeat leave it unchanged.
 */
package app.callback2

import android.animation.Animator
import com.galnovo.main.activity.MatchBaseActivity

class AnimatorStateListener(private val activity: MatchBaseActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        activity.giftAnimationPaused = true
    }

    override fun onAnimationEnd(animator: Animator) {
        activity.giftAnimationPaused = false
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
