/*
 * An AppCompat image view whose height is set from its width: the width spec's size times
 * ri_ratio, which defaults to 1.0. The width spec is passed through unchanged.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.res3.StyleableAttrs;

public class RatioImageView extends AppCompatImageView {
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RatioImageView);
        mRatio = a.getFloat(StyleableAttrs.RatioImageView_ri_ratio, 1.0f);
        a.recycle();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 720 with ratio 0.5625 gives an exact height of 405. The float
        // product is truncated by the cast, so 405.9 would become 405.
        int modeHeight = MeasureSpec.makeMeasureSpec((int) (((float) MeasureSpec.getSize(widthMeasureSpec)) * mRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, modeHeight);
    }


}
