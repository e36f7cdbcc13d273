package app.anim

import android.view.animation.DecelerateInterpolator

/** The match screens' slide and fade timing: fast at first, slowing to the end. */
class MatchSlideInterpolator : DecelerateInterpolator(1.5f)
