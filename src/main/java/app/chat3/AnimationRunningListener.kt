/*
 * Tracks one animator on the fragment's animationsStopped flag: start sets it true and end sets it
 * false, while cancel and repeat leave it unchanged.
 */
package app.chat3

import android.animation.Animator

class AnimationRunningListener(
    private val fragment: ChatV2AudiencePlayAndPushFragment
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        fragment.animationsStopped = false
    }

    override fun onAnimationStart(animation: Animator) {
        fragment.animationsStopped = true
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
