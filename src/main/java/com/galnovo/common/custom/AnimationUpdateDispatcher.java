/*
 * Routes ValueAnimator frame updates to one of two loading views through a single listener type.
 * Each constructor fixes kind and target together, and onAnimationUpdate switches on kind to cast
 * the target and call that view's static updateAnimation with the animator.
 */
package com.galnovo.common.custom;

import android.animation.ValueAnimator;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener
{
    public final int kind;
    public final Object target;

    public AnimationUpdateDispatcher(EdithDotLoadingView2 target)
    {
        this.kind = 0;
        this.target = target;
    }

    public AnimationUpdateDispatcher(EdithGradientCircleLoadingView target)
    {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // Only kind 0 picks the dot view; every other value goes to the gradient circle view.
        switch(this.kind) {
            case 0:
                EdithDotLoadingView2.updateAnimation((EdithDotLoadingView2) this.target, animation);
                return;
            default:
                EdithGradientCircleLoadingView.updateAnimation((EdithGradientCircleLoadingView) this.target, animation);
                return;
        }
    }
}
