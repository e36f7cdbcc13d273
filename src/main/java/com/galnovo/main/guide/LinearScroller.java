package com.galnovo.main.guide;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** Scrolls the guide so the target page starts at the top; the list locks again when it stops. */
public class LinearScroller extends LinearSmoothScroller {

    public LinearScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected void onStop() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        super.onStop();
        if (manager instanceof GuideLayoutManager) {
            ((GuideLayoutManager) manager).setCanVerticalScoll(false);
        }
    }
}
