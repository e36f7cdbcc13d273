/*
 * Moves a frame by raw screen coordinates and keeps it inside the parent. A down event records the
 * touch point. Each move event then shifts the view by how far the finger went since the last
 * event, clamped to the parent's bounds, and other events get the frame's default handling.
 */
package com.galnovo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A box (the chat room's small video window) that follows the finger and stays inside its parent. */
public class DragView extends FrameLayout {
    private float lastX;
    private float lastY;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true takes the gesture, so the move events that follow come here.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // Raw coordinates are relative to the screen, so the delta stays right even while
                // the view moves under the finger.
                float x = getX() + event.getRawX() - lastX;
                float y = getY() + event.getRawY() - lastY;
                if (parent != null) {
                    // With a parent 1080 wide and a view 300 wide, an x of 900 becomes 780 and an
                    // x of -20 becomes 0.
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
