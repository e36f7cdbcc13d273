/*
 * Shows a RatingBar of five stars that change in whole-star steps. The listener receives the new
 * rating, for example 3.0, whether the user or the code changed it.
 */
package com.galnovo.common.custom.ratingstar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** Five stars to tap; tells its listener the stars chosen. */
class RatingStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs) {

    fun interface OnStarNumberChangeListener {
        fun onStarNumberChange(rating: Float)
    }

    init {
        numStars = 5
        stepSize = 1f
    }

    fun setOnStarNumberChangeListener(listener: OnStarNumberChangeListener?) {
        // A null listener clears the bar's change listener. The bar and the fromUser flag are
        // dropped.
        onRatingBarChangeListener = listener?.let { OnRatingBarChangeListener { _, rating, _ -> it.onStarNumberChange(rating) } }
    }
}
