/*
 * Accumulates the outer bounding box of a group of child views, each widened by its margins and
 * decoration insets.
 */
package layout.flex;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChildBounds {
    /**
     * The bounds start at the opposite extremes, so the first include call replaces all four.
     */
    public int minLeft = Integer.MAX_VALUE;
    public int minTop = Integer.MAX_VALUE;
    public int maxRight = Integer.MIN_VALUE;
    public int maxBottom = Integer.MIN_VALUE;

    public int offset;
    public int gap;
    public int start;
    public int end;
    public int count;

    public int rows;
    public int columns;

    public float weight;
    public float ratio;

    public List<Integer> indices = new ArrayList<>();

    public int getSpan() {
        return end - start;
    }

    public int spanCount;

    public void include(View child, int decorationLeftInset, int decorationTopInset, int decorationRightInset, int decorationBottomInset) {
        FlexItem lp = (FlexItem) child.getLayoutParams();

        // Example: a child at left 10 with left margin 2 and inset 3 gives 5, which becomes
        // minLeft if it is smaller than the current value. The child's layout params must be a
        // FlexItem, or the cast throws.
        minLeft = Math.min(minLeft, child.getLeft() - lp.getMarginLeft() - decorationLeftInset);
        minTop = Math.min(minTop, child.getTop() - lp.getMarginTop() - decorationTopInset);
        maxRight = Math.max(maxRight, child.getRight() + lp.getMarginRight() + decorationRightInset);
        maxBottom = Math.max(maxBottom, child.getBottom() + lp.getMarginBottom() + decorationBottomInset);
    }
}
