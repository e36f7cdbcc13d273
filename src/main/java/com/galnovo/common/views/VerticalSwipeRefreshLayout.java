/*
 * Keeps SwipeRefreshLayout's pull-to-refresh but stops it from intercepting a gesture that turns
 * out to be horizontal, leaving such drags to child views. The position recorded on ACTION_DOWN
 * and a flag set on the first mostly horizontal move decide how each later MOVE of the same
 * gesture is handled.
 */
package com.galnovo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 描述: 纵向刷新
 */

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    public float downY, downX;
    public final int touchSlop;
    public boolean horizontalSwipe;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //先记录按下的x，y坐标
                downY = ev.getY();
                downX = ev.getX();
                horizontalSwipe = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, each later MOVE returns false before super
                // runs, until UP or CANCEL clears the flag.
                if (horizontalSwipe)
                    return false;
                //获取move时的x，y坐标
                float moveY = ev.getY();
                float moveX = ev.getX();

                //x轴的偏移位移
                float xDiff = Math.abs(moveX - downX);
                //y轴的偏移位移
                float yDiff = Math.abs(moveY - downY);

                //比较yDiff 与 xDiff的大小，以及与touchSlop的大小
                if (xDiff > touchSlop && xDiff > yDiff) {
                    // Example: with touchSlop 8, a move of 20 px sideways and 5 px down gives
                    // xDiff 20, which exceeds both 8 and 5, so the gesture counts as horizontal.
                    horizontalSwipe = true;
                    return false;

                }
                break;

            case MotionEvent.ACTION_CANCEL:
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_UP:
                horizontalSwipe = false;
                break;
            default:
                break;
        }
        // DOWN and undecided moves still reach super, so the refresh gesture keeps its own
        // tracking.
        return super.onInterceptTouchEvent(ev);
    }
}
