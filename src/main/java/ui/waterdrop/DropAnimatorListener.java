/*
 * Drives a drop animation on each frame: it shrinks the full drop, grows the new drop from else__4
 * toward goto__3, moves the new drop down, then redraws.
 */
package ui.waterdrop;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.header.waterdrop.WaterDropView;

public class DropAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WaterDropView dropView;

    public DropAnimatorListener(WaterDropView dropView) {
        this.dropView = dropView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int start = this.dropView.else__4;
        double startRadius = (double) this.dropView.else__4;
        int end = this.dropView.goto__3;
        float radiusDelta = ((float) (end - start)) * animatedValue;
        float startRadius2 = (float) start;
        DropGeometry fullDrop = this.dropView.for__4;
        // Example: start 20, end 10 and value 0.5 give a full radius of 17.5, a new radius of 15
        // and an offset of 40.
        fullDrop.radius = (float) (startRadius - (0.25d * startRadius * ((double) animatedValue)));
        DropGeometry newDrop = this.dropView.new__4;
        newDrop.radius = startRadius2 + radiusDelta;
        // The offset reaches four start radii at the animation's end.
        newDrop.centerY = fullDrop.centerY + (startRadius2 * 4.0f * animatedValue);
        this.dropView.postInvalidate();
    }
}
