/*
 * Makes a ViewPager page vertically: each page's horizontal paging offset is cancelled and it is
 * moved down by its position times its height.
 */
package com.galnovo.common.custom.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraVerticalTransformer implements ViewPager.PageTransformer {
    /**
     * Holds the Y offset of whichever page was transformed most recently, which getPosition
     * returns.
     */
    private float yPosition;

    public float getPosition() {
        return yPosition;
    }

    @Override
    public void transformPage(View view, float position) {

        // Exactly cancels the horizontal slide the pager applies, so pages stay in one column.
        final float translationX = view.getWidth() * -position;
        this.yPosition = position * view.getHeight();

        view.setTranslationX(translationX);
        view.setTranslationY(this.yPosition);
    }
}
