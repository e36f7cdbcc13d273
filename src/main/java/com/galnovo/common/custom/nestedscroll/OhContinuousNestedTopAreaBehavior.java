package com.galnovo.common.custom.nestedscroll;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Marks the top area of an OhContinuousNestedScrollLayout; it is laid out at the top. */
public class OhContinuousNestedTopAreaBehavior extends CoordinatorLayout.Behavior<View> {

    public OhContinuousNestedTopAreaBehavior(Context context) {
        super();
    }
}
