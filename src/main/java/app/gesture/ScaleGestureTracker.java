/*
 * Records the positions of the first two pointers of a touch event and returns the slope of the
 * line between them.
 */
package app.gesture;

import android.view.MotionEvent;

public class ScaleGestureTracker {
    public float x0;
    public float x1;
    public float y0;
    public float y1;
    public GestureCallback listener;
    public float slope;
    public float angle;

    public ScaleGestureTracker(GestureCallback gestureCallback) {
        this.listener = gestureCallback;
    }

    public final float computeSlope(MotionEvent motionEvent) {
        this.x0 = motionEvent.getX(0);
        this.y0 = motionEvent.getY(0);
        this.x1 = motionEvent.getX(1);
        this.y1 = motionEvent.getY(1);
        // For example, pointers at (0,0) and (2,4) give 2. Equal x values divide by zero in float
        // arithmetic and give an infinite or NaN result.
        return (this.y1 - this.y0) / (this.x1 - this.x0);
    }
}
