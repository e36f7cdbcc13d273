/*
 * Keeps a view shifted by fixed offsets from its laid-out position. onViewLayout records the
 * position that layout gave the view and reapplies the offsets, and the setters change an offset
 * and move the view at once. Each axis can be switched off with its enabled flag.
 */
package app.common;

import android.view.View;

public class ViewOffsetHelper {

    public final View view;

    public int layoutLeft;
    public int layoutTop;
    public int offsetLeft;
    public int offsetTop;

    public boolean horizontalOffsetEnabled = true;

    public boolean verticalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * This must run right after the view is laid out, because it reads getTop and getLeft as the
     * unshifted position; if called while the view is still offset, the offset would be counted
     * twice.
     */
    public void onViewLayout() {

        layoutTop = view.getTop();
        layoutLeft = view.getLeft();

        applyOffsets();
    }

    /**
     * The view moves by the difference between the wanted offset and its current displacement, so
     * repeated calls leave it in place. Example: layoutTop 100, current top 110 and offsetTop 30
     * move it by 20 to 130.
     */
    public final void applyOffsets() {

        view.offsetTopAndBottom(offsetTop - (view.getTop() - layoutTop));
        view.offsetLeftAndRight(offsetLeft - (view.getLeft() - layoutLeft));

    }

    /**
     * Returns true only when the offset actually changed. With the axis disabled or the same value
     * passed, nothing moves and it returns false.
     */
    public boolean setTopAndBottomOffset(int offset) {

        if (verticalOffsetEnabled && this.offsetTop != offset) {
            this.offsetTop = offset;
            applyOffsets();
            return true;
        }

        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {

        if (horizontalOffsetEnabled && this.offsetLeft != offset) {
            this.offsetLeft = offset;
            applyOffsets();
            return true;
        }

        return false;
    }
}
