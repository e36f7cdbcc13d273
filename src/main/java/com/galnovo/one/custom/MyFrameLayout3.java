/*
 * Forces this layout to an exact size equal to the screen dimensions scaled by the mfl3_ratio
 * attribute, ignoring whatever size the parent offers.
 */
package com.galnovo.one.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import drawable.StyleableIds;

/**
 * 按照设置的比例显示view
 */
public class MyFrameLayout3 extends FrameLayout {

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Read from XML and defaults to 1, so the layout fills the whole screen when the attribute is
     * unset.
     */
    private float mRatio;


    public MyFrameLayout3(Context context) {
        this(context, null);
    }

    public MyFrameLayout3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen size is read only here, in the constructor.
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.MyFrameLayout3);
        mRatio = typedArray.getFloat(StyleableIds.MyFrameLayout3_mfl3_ratio, 1);
        typedArray.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes use the same ratio, so a 1080x1920 screen with a ratio of 0.5 gives an exact
        // 540x960, and the int cast drops any fraction.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mScreenWidth * mRatio), MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mScreenHeight * mRatio), MeasureSpec.EXACTLY);
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
