/*
 * Swaps one compound icon while keeping the other three.
 */
package com.galnovo.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose left or top icon can be changed in code (play/pause, like). */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftDrawable(Drawable drawable) {
        // Relative drawables come as start, top, end, bottom, so the "left" icon here is really
        // the start one and sits on the right in right-to-left layouts.
        Drawable[] current = getCompoundDrawablesRelative();
        // The new icon is sized to its intrinsic bounds; passing null removes it.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3]);
    }

    public void setTopDrawable(Drawable drawable) {
        Drawable[] current = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], drawable, current[2], current[3]);
    }
}
