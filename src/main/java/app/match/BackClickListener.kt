package app.match

import android.view.View

/** The back button of a match page: the loading page stops matching, the fast-match page closes. */
class BackClickListener private constructor(private val target: Any) : View.OnClickListener {
    constructor(fragment: MatchLoadingFragment) : this(fragment as Any)
    constructor(fragment: FastMatchFragment) : this(fragment as Any)

    override fun onClick(v: View?) {
        when (target) {
            is MatchLoadingFragment -> target.onBackPressed()
            is FastMatchFragment -> target.activity?.finish()
        }
    }
}
