/*
 * Overrides both startScroll forms so every scroll uses mDuration, which is 250 ms unless
 * setmDuration changes it.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A pager scroller whose page changes take a fixed time (MyViewPager.setSpeed). */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored, e.g. a pager asking for 600 ms still scrolls
        // in mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
