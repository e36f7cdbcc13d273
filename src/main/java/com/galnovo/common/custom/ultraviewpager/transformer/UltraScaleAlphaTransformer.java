/*
 * Shrinks and fades ViewPager pages by their distance from the centre page, with full size at the
 * centre and MIN_SCALE once a page is a whole page or more away. Alpha comes from the same linear
 * formula but is applied in every case, without the clamping that scale gets.
 */
package com.galnovo.common.custom.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraScaleAlphaTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;
    private static final float MIN_ALPHA = 0.38f;

    @Override
    public void transformPage(View view, float position) {
        // Position ±0.5 gives scale 0.75; ±1 gives 0.5.
        final float scale = (float) (MIN_SCALE + (1.0f - Math.abs(position)) * (1.0f - MIN_SCALE));
        // Position 0 gives alpha 1.0, ±0.5 gives 0.69 and ±1 gives 0.38.
        final float alpha = (float) (MIN_ALPHA + (1.0f - Math.abs(position)) * (1.0f - MIN_ALPHA));
        // Beyond one page away on either side, scale is pinned at MIN_SCALE instead of following
        // the formula.
        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position == 0) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }

        view.setAlpha(alpha);
    }
}
