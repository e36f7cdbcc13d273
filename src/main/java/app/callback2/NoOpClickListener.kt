package app.callback2

import android.view.View

/** Takes taps on the match page's bottom options area so they do not reach the preview beneath. */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpClickListener()
    }
}
