/*
 * A GIF image view whose height is forced to the width spec's size times ri_ratio, which defaults
 * to 1.0. The width spec is passed on unchanged, so only the height is fixed.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

import app.res3.StyleableAttrs;

public class RatioGifImageView extends GifImageView {
    private float mRatio;

    public RatioGifImageView(Context context) {
        this(context, null);
    }

    public RatioGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RatioImageView);
        mRatio = a.getFloat(StyleableAttrs.RatioImageView_ri_ratio, 1.0f);
        a.recycle();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width spec of 600 with ratio 0.5 gives an EXACTLY height of 300. The size is
        // used whatever the width spec's mode is, and the int cast drops any fraction.
        int modeHeight = MeasureSpec.makeMeasureSpec((int) (((float) MeasureSpec.getSize(widthMeasureSpec)) * mRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, modeHeight);
    }
}
