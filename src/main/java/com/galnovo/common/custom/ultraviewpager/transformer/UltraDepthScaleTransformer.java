/*
 * Gives ViewPager pages a depth effect: each page is shifted toward the centre, scaled about its
 * middle and turned around its Y axis, by amounts that grow with its distance from the centre.
 * Pages at or left of centre take the first branch and pages in (0, 1] the mirrored one, while
 * pages further right are left as they are.
 */
package com.galnovo.common.custom.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraDepthScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_ROTATION = 30.0f;

    @Override
    public void transformPage(View view, float position) {

        // Scale runs linearly from 1 at the centre to MIN_SCALE one page away: position 0 gives
        // 1.0, ±0.5 gives 0.75, ±1 gives 0.5.
        final float scale = (float) (MIN_SCALE + (1.0f - Math.abs(position)) * (1.0f - MIN_SCALE));
        // Rotation in degrees is 0 at the centre, 15 at ±0.5 and 30 at ±1.
        final float rotation = (float) (MAX_ROTATION * Math.abs(position));

        if (position <= 0.0f) {
            // Shifts against the position: at position -1 on a 1000 px wide page this is +190 px,
            // drawing a left page back toward the centre.
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(rotation);
        } else if (position <= 1.0f) {
            view.setTranslationX(view.getWidth() * -position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Negated so right-hand pages turn the opposite way to left-hand ones, mirroring the
            // effect.
            view.setRotationY(-rotation);
        }
    }
}
