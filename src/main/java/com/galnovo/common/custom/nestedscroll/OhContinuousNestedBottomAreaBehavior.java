/*
 * Places the bottom area of the continuous nested scroll directly under the top area. The
 * CoordinatorLayout first lays the bottom child out as usual. The behavior then finds the sibling
 * whose behavior marks the top area and moves the child down to that sibling's bottom edge.
 */
package com.galnovo.common.custom.nestedscroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Lays the bottom area of an OhContinuousNestedScrollLayout out right below its top area. */
public class OhContinuousNestedBottomAreaBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        View top = topArea(parent);
        if (top != null) {
            // The offset is the gap between the two edges. With the top area ending at 600 and the
            // child starting at 0, the child moves down 600.
            child.offsetTopAndBottom(top.getBottom() - child.getTop());
        }
        // Returning true tells CoordinatorLayout that this behavior has laid the child out.
        return true;
    }

    private static View topArea(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // The first child whose behavior is the top-area behavior wins. If none matches, the
            // bottom area stays where the parent placed it.
            if (lp instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) lp).getBehavior() instanceof OhContinuousNestedTopAreaBehavior) {
                return v;
            }
        }
        return null;
    }
}
