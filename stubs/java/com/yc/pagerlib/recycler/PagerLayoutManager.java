// Stand-in for YCScrollPager's PagerLayoutManager (not served): a linear layout manager that settles one page at a time.
package com.yc.pagerlib.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

// Stand-in for PagerLayoutManager (com.yc.pagerlib, not served here), written from the app's calls:
// a linear layout manager whose list settles one whole page at a time.
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        snapHelper.attachToRecyclerView(null);
        super.onDetachedFromWindow(view, recycler);
    }
}
