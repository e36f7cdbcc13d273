package app.match

import android.view.View

/** Ends the like animation of a FeedDetailFragment once it has played (kind 1: hide it). */
class LikeAnimationRunnable(private val fragment: FeedDetailFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1 && fragment.view != null) fragment.likeAnimationView.visibility = View.GONE
    }
}
