package com.galnovo.common.custom.edithviewpager.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A page transformer that treats the half-visible left page, right page and hidden pages apart. */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public abstract void handleInvisiblePage(View page, float position);

    public abstract void handleLeftPage(View page, float position);

    public abstract void handleRightPage(View page, float position);
}
