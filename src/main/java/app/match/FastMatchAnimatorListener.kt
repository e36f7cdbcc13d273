package app.match

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.res2.IdRes

/** Once the fast-match bubble has faded out it is taken off the page. */
class FastMatchAnimatorListener(private val fragment: FastMatchFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.view?.findViewById<View>(IdRes.fast_match_enter_fragment_match_start_popup_bubble_view)?.visibility = View.GONE
    }
}
