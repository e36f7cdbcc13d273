/*
 * GiftBalanceCallback starts hideGiftAnimator only while this animationsStopped flag is false.
 */
package app.chat3

import android.animation.Animator

/**
 * 追踪动画的运行状态
 *
 * 动画开始时置位标志，结束时清除
 */
class AnimationRunningTracker(
    private val fragment: ChatV2AudiencePlayAndPushFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        fragment.animationsStopped = true
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.animationsStopped = false
    }

    /**
     * The framework still calls onAnimationEnd after a cancel, so a cancelled animator clears the
     * flag there.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
