/*
 * Makes a RecyclerView usable as the bottom area of the continuous nested scroll. The enclosing
 * layout drives it through consumeScroll and smoothScrollYBy and reads its scroll position and
 * range. A scroll listener forwards every scroll and state change to the injected notifier. The
 * scroll position is saved as the first visible item and that row's top, which works only with a
 * LinearLayoutManager.
 */
package com.galnovo.common.custom.nestedscroll;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list as the bottom area of a continuous nested scroll; reports its scrolling to the notifier. */
public class OhContinuousNestedBottomRecyclerView extends RecyclerView implements IOhContinuousNestedBottomView {

    private static final String KEY_POSITION = "oh_nested_bottom_position";
    private static final String KEY_OFFSET = "oh_nested_bottom_offset";

    /**
     * Remains null until injectScrollNotifier is called; scrolls before then are not reported.
     */
    private OnScrollNotifier notifier;

    public OhContinuousNestedBottomRecyclerView(Context context) {
        this(context, null);
    }

    public OhContinuousNestedBottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (notifier != null) {
                    // Sends the absolute offset and range instead of dy, so the receiver gets the
                    // whole position each time.
                    notifier.onScrolled(getCurrentScroll(), getScrollOffsetRange());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (notifier != null) {
                    notifier.onScrollStateChange(recyclerView, newState);
                }
            }
        });
    }

    @Override
    public void consumeScroll(int dy) {
        // Scrolls immediately, without animation, by dy pixels; a positive dy moves the content
        // up.
        scrollBy(0, dy);
    }

    @Override
    public void smoothScrollYBy(int dy, int duration) {
        smoothScrollBy(0, dy, null, duration);
    }

    @Override
    public int getContentHeight() {
        return computeVerticalScrollRange();
    }

    @Override
    public int getCurrentScroll() {
        return computeVerticalScrollOffset();
    }

    @Override
    public int getScrollOffsetRange() {
        // This is the scrollable distance, the total content height minus the visible height. A
        // range of 3000 with 1000 visible gives 2000. Content shorter than the view gives 0.
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    @Override
    public void injectScrollNotifier(OnScrollNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void saveScrollInfo(Bundle bundle) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            // The top of the first row is negative when the row is partly scrolled off. It is kept
            // as the offset so restoring lands on the same pixel and not just the same row.
            android.view.View first = manager.findViewByPosition(position);
            bundle.putInt(KEY_POSITION, position);
            // If that row's view is not found, the offset falls back to 0.
            bundle.putInt(KEY_OFFSET, first == null ? 0 : first.getTop());
        }
    }

    @Override
    public void restoreScrollInfo(Bundle bundle) {
        // Nothing is restored unless a position was saved. With any other layout manager, both
        // saving and restoring do nothing.
        if (getLayoutManager() instanceof LinearLayoutManager && bundle.containsKey(KEY_POSITION)) {
            ((LinearLayoutManager) getLayoutManager())
                    .scrollToPositionWithOffset(bundle.getInt(KEY_POSITION), bundle.getInt(KEY_OFFSET));
        }
    }
}
