package com.galnovo.im.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The voice-message bubble: it blinks while its message plays. */
public class ChatVoiceLayout extends LinearLayout {
    private ValueAnimator animator;

    public ChatVoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        cancelAnim();
        animator = ValueAnimator.ofFloat(1f, 0.4f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> setAlpha((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
    }
}
