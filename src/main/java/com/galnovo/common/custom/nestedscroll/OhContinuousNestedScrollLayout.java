/*
 * Combines a top area and a bottom area in one CoordinatorLayout and keeps a reference to each.
 * Each setter removes the view it set before and then adds the new one with the given params. So
 * repeated calls replace that area instead of stacking views. The area behaviors then read those
 * params to place the bottom area under the top area.
 */
package com.galnovo.common.custom.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A page that scrolls a top area and a bottom area as one: the top area (OhContinuousNestedTopAreaBehavior)
 * sits above the bottom area (OhContinuousNestedBottomAreaBehavior).
 */
public class OhContinuousNestedScrollLayout extends CoordinatorLayout {

    private View topAreaView;
    private View bottomAreaView;

    public OhContinuousNestedScrollLayout(Context context) {
        super(context);
    }

    public OhContinuousNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopAreaView(View view, LayoutParams params) {
        // Removing the earlier view first keeps a single top area in the layout.
        if (topAreaView != null) {
            removeView(topAreaView);
        }
        topAreaView = view;
        addView(view, params);
    }

    public void setBottomAreaView(View view, LayoutParams params) {
        // Same replacement rule as the top area, so only one bottom area is attached.
        if (bottomAreaView != null) {
            removeView(bottomAreaView);
        }
        bottomAreaView = view;
        addView(view, params);
    }

    /**
     * Returns null until setTopAreaView has been called.
     */
    public View getTopAreaView() {
        return topAreaView;
    }

    public View getBottomAreaView() {
        return bottomAreaView;
    }
}
