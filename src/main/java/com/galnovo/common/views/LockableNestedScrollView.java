/*
 * Extends NestedScrollView with a flag that, once cleared by setScrollingEnabled, makes both touch
 * callbacks return false without reaching the scrolling logic, so touches neither start nor
 * continue a scroll.
 */
package com.galnovo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView{

    public LockableNestedScrollView(Context context) {
        super(context);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setScrollingEnabled(boolean enabled){
        scrollingEnabled = enabled;
    }

    // true: 可以滚动; false: 滚动被锁定
    public boolean scrollingEnabled = true;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while locked super is never called and the event is left to
        // children or handed back to the parent.
        return (scrollingEnabled && super.onInterceptTouchEvent(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (scrollingEnabled && super.onTouchEvent(ev));
    }
}
