package app.match

import android.view.View

/** The quit button of the match screen: ends matching and leaves it. */
class QuitClickListener(private val fragment: MatchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.reportSubmitExit()
        fragment.exitMatch()
    }
}
