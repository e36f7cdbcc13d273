/*
 * Shrinks ViewPager pages linearly from full size at the centre to MIN_SCALE one page away. Pages
 * to the left are scaled at any distance, while pages further than one page to the right keep
 * whatever scale they had.
 */
package com.galnovo.common.custom.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.76f;

    @Override
    public void transformPage(View view, float position) {
        // Position ±0.5 gives 0.88 and ±1 gives 0.76.
        final float scale = (float) (MIN_SCALE + (1.0f - Math.abs(position)) * (1.0f - MIN_SCALE));
        if (position < 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else if (position == 0) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
