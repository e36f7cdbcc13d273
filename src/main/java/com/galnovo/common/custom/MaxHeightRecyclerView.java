/*
 * Caps the list's height while letting it shrink to fit fewer items. Measuring turns the height
 * spec into AT_MOST of the smaller of the parent's size and maxHeight, so the list wraps its rows
 * below the cap and scrolls past it. The default cap is 200 dp in pixels, for example 400 px at
 * density 2, and setMaxHeight takes pixels.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list that grows with its items up to a highest size (the match chat over the video), then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // The new cap only applies once the view is measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A cap of zero or less leaves the parent's spec untouched.
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightSpec);
            int mode = View.MeasureSpec.getMode(heightSpec);
            // An UNSPECIFIED spec carries no usable size, so the cap alone is the limit. Otherwise
            // an EXACTLY 600 px spec with a 400 px cap becomes AT_MOST 400, which means even an
            // exact height is cut down to the cap.
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
