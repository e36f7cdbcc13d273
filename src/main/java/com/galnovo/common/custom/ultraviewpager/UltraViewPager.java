/*
 * Wraps a ViewPager and, when an interval is set, advances it one page at a time. The autoScroll
 * runnable moves to the next page and then posts itself again. Each start first removes any
 * pending run so runs never double up. The chain stops at the last page unless infinite loop is
 * on, and it also stops when there are fewer than two pages. It is cancelled on detach and
 * restarted when the view is attached again.
 */
package com.galnovo.common.custom.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager in a layout, with auto scroll (one page every interval) and an optional wrap from
 * the last page back to the first.
 */
public class UltraViewPager extends RelativeLayout {
    public enum ScrollMode { HORIZONTAL, VERTICAL }

    private final ViewPager viewPager;
    private boolean infiniteLoop;
    private int autoScrollMillis;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With no adapter or a single page, the run ends without posting again. It only
            // restarts through setAutoScroll or a new attach.
            if (adapter == null || adapter.getCount() < 2) return;
            int next = viewPager.getCurrentItem() + 1;
            // With 3 pages on page 2, next is 3. That wraps to 0 when looping; otherwise auto
            // scroll stops on the last page.
            if (next >= adapter.getCount()) {
                if (!infiniteLoop) return;
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            // Posting the next run only after a move keeps exactly one pending run.
            postDelayed(this, autoScrollMillis);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    /** Only horizontal paging is drawn here; the mode is kept for the callers. */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void setAutoScroll(int intervalMillis) {
        // Clearing the pending run first stops a second chain from starting alongside the first.
        removeCallbacks(autoScroll);
        autoScrollMillis = intervalMillis;
        // An interval of zero or less turns auto scroll off.
        if (intervalMillis > 0) postDelayed(autoScroll, intervalMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoScroll);
        if (autoScrollMillis > 0) postDelayed(autoScroll, autoScrollMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending run on detach stops the pager from advancing while it is off
        // screen.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
