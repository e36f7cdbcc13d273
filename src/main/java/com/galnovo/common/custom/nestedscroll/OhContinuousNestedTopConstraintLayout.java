package com.galnovo.common.custom.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The top area of a continuous nested scroll, a plain ConstraintLayout. */
public class OhContinuousNestedTopConstraintLayout extends ConstraintLayout {

    public OhContinuousNestedTopConstraintLayout(Context context) {
        super(context);
    }

    public OhContinuousNestedTopConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
