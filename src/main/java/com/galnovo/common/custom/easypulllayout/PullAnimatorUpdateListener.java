/*
 * Forwards each ValueAnimator frame to a static EasyPullLayout routine, along with the layout, a
 * start value, a fraction and an animator that were all fixed at construction, plus the animation
 * delivering the frame. The mode field picks which of the two routines receives them.
 */
package com.galnovo.common.custom.easypulllayout;

import android.animation.ValueAnimator;

public final class PullAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final EasyPullLayout layout;
    public final int startValue;
    public final float fraction;
    /**
     * Passed on every frame next to the callback's own animation argument, so the callee receives
     * both.
     */
    public final ValueAnimator animator;
    // 0 forwards to updateLayoutOffset, any other value to updateLayoutScale
    public final int mode;

    public PullAnimatorUpdateListener(EasyPullLayout layout, int startValue, float fraction, ValueAnimator animator, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.startValue = startValue;
        this.fraction = fraction;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                EasyPullLayout.updateLayoutOffset(this.layout, this.startValue, this.fraction, this.animator, animation);
                break;
            default:
                EasyPullLayout.updateLayoutScale(this.layout, this.startValue, this.fraction, this.animator, animation);
        }
    }
}
