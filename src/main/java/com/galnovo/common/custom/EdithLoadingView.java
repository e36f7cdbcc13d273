/*
 * Adds a single default-style ProgressBar when constructed and has no other behaviour; hiding it
 * is left to the caller through visibility.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A centred spinner shown while a panel's content loads. */
public class EdithLoadingView extends FrameLayout {

    public EdithLoadingView(Context context) {
        this(context, null);
    }

    public EdithLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
