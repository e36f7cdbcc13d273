package app.match

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

/** Overshoots and settles like a spring: used for the fast-match bubbles popping in. */
class SpringInterpolator(private val factor: Float = 0.4f) : Interpolator {
    override fun getInterpolation(input: Float): Float =
        (2.0.pow(-10.0 * input) * sin((input - factor / 4) * (2 * Math.PI) / factor) + 1).toFloat()
}
