/*
 * A RelativeLayout whose size ignores what the parent allows: the width is a fraction (mrl_scaleX)
 * of the screen width, and the height is that width times mrl_ratio. Both attributes default to
 * 1.0.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.res3.StyleableAttrs;

public class MyRelativeLayout2 extends RelativeLayout {
    private float mRatio;
    private float mScaleWidth;
    /**
     * This is read once, in the constructor, so a later change in display width is not picked up
     * here.
     */
    private int mScreenWidth;

    public MyRelativeLayout2(Context context) {
        this(context, null);
    }

    public MyRelativeLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MyRelativeLayout2);
        mRatio = a.getFloat(StyleableAttrs.MyRelativeLayout2_mrl_ratio, 1.0f);
        mScaleWidth = a.getFloat(StyleableAttrs.MyRelativeLayout2_mrl_scaleX, 1.0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1080 px screen with scaleX 0.5 gives a width of 540, and ratio 0.75 then
        // gives a height of 405. The int casts drop any fraction.
        int width = (int) (mScreenWidth * mScaleWidth);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (width * mRatio), MeasureSpec.EXACTLY));
    }
}
