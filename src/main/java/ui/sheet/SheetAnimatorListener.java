package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import u5.else__2;

/**
 * Passes each animated value on to the behavior's {@link else__2}, if it has one.
 */
public class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior sheet;

    public SheetAnimatorListener(final BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast assumes the animator produces floats; an animator of any other value type
        // throws ClassCastException here.
        final float slideOffset = (float) animation.getAnimatedValue();

        // The target is read on every frame, so one set or cleared mid-animation takes effect at
        // once; while null, values are dropped.
        final else__2 target = sheet.this__3;
        if (target != null) target.import__3(slideOffset);
    }

}
