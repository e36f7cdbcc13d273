package com.galnovo.main.guide;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The guide's list: the user can't scroll it by hand; a page that is answered lets it scroll
 * (setCanVerticalScoll(true)) for the smooth scroll to the next page.
 */
public class GuideLayoutManager extends LinearLayoutManager {
    private boolean canVerticalScoll;

    public GuideLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setCanVerticalScoll(boolean canVerticalScoll) {
        this.canVerticalScoll = canVerticalScoll;
    }

    @Override
    public boolean canScrollVertically() {
        return canVerticalScoll && super.canScrollVertically();
    }
}
