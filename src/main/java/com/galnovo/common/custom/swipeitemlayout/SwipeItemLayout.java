package com.galnovo.common.custom.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose content (first child) slides left to uncover the menu behind it (second child,
 * laid out at the right edge). A drag left past half the menu's width opens the row; a drag right,
 * or a touch on another row of the list, closes it.
 */
public class SwipeItemLayout extends FrameLayout {
    private boolean open;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return open;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    public void open() {
        open = true;
        if (getChildCount() > 0) getChildAt(0).setTranslationX(-menuWidth());
    }

    public void close() {
        open = false;
        if (getChildCount() > 0) getChildAt(0).setTranslationX(0);
    }

    /** Follows a drag of dx pixels (negative: left) and settles open or closed when it ends. */
    void drag(float dx, boolean end) {
        if (getChildCount() == 0) return;
        float base = open ? -menuWidth() : 0;
        float x = Math.max(-menuWidth(), Math.min(0, base + dx));
        if (end) {
            if (x < -menuWidth() / 2f) open(); else close();
        } else {
            getChildAt(0).setTranslationX(x);
        }
    }

    /** Lets the rows of a RecyclerView be swiped, and keeps at most one of them open. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touched;
        private float downX;
        private float downY;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View row = rv.getChildAt(i);
                        if (row != touched && row instanceof SwipeItemLayout && ((SwipeItemLayout) row).isOpen()) {
                            ((SwipeItemLayout) row).close();
                        }
                    }
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    if (touched != null && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) return;
            int action = e.getActionMasked();
            boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            touched.drag(e.getX() - downX, end);
            if (end) dragging = false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
