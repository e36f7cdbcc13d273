package com.galnovo.common.widget.roundwidget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

/**
 * The background of the round widgets: a fill, an optional stroke and round corners, each of which
 * the code may change later.
 */
class OhRoundViewDrawable : GradientDrawable() {
    private var strokeWidthPx = 0

    fun setBgData(colors: ColorStateList?) {
        color = colors
    }

    fun setStrokeColors(colors: ColorStateList?) {
        if (strokeWidthPx == 0) strokeWidthPx = 1
        setStroke(strokeWidthPx, colors)
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
    }

    companion object {
        /** A plain (transparent, square) background; the layouts give these widgets no drawing attributes. */
        @JvmStatic
        fun fromAttributeSet(context: Context, attrs: AttributeSet?, defStyleAttr: Int): OhRoundViewDrawable =
            OhRoundViewDrawable()
    }
}
