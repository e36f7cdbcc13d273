/*
 * A rounded-corner image view that keeps a fixed aspect ratio: its height is the width spec's size
 * times ri_ratio, which defaults to 1.0. The width spec passes through untouched.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res3.StyleableAttrs;

public class RatioRoundImageView extends RoundedImageView {
    private float mRatio;

    public RatioRoundImageView(Context context) {
        this(context, null);
    }

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RatioImageView);
        mRatio = a.getFloat(StyleableAttrs.RatioImageView_ri_ratio, 1.0f);
        a.recycle();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 500 with ratio 1.5 gives an exact height of 750. The height spec
        // from the parent is ignored in every case.
        int modeHeight = MeasureSpec.makeMeasureSpec((int) (((float) MeasureSpec.getSize(widthMeasureSpec)) * mRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, modeHeight);
    }
}
