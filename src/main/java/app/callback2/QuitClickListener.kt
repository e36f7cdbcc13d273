package app.callback2

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.main.activity.MatchAudienceActivity

/** The quit button of the audience's match screen: leaves as the back key does. */
class QuitClickListener(private val activity: MatchAudienceActivity) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        activity.onBackPressed()
    }
}
