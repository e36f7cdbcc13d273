/*
 * A ViewPager whose touch paging can be switched off through the canScroll attribute or
 * setCanScroll. Its one-argument setCurrentItem jumps with no animation, and setSpeed sets the
 * page-change duration by swapping in a FixedSpeedScroller through reflection. Both touch handlers
 * check the same flag, so when the flag is off the pager neither intercepts nor consumes gestures.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.res3.StyleableAttrs;

public class MyViewPager extends ViewPager {
    private boolean mCanScroll;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MyViewPager);
        mCanScroll = a.getBoolean(StyleableAttrs.MyViewPager_canScroll, true);
        a.recycle();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCanScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (mCanScroll) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    public void setCurrentItem(int i) {
        super.setCurrentItem(i, false);
    }

    public void setSpeed(int scrollDuration) {
        String str = "mScroller";
        try {
            // This replaces ViewPager's private mScroller field with a FixedSpeedScroller that
            // uses an AccelerateInterpolator. If the lookup or the assignment throws, the stack
            // trace is printed and the pager keeps its current scroller.
            Field mFiled = ViewPager.class.getDeclaredField(str);
            mFiled.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new AccelerateInterpolator());
            mFiled.set(this, mScroller);
            mScroller.setmDuration(scrollDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
