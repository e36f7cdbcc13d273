package app.match

import android.content.Intent
import android.view.View
import com.galnovo.main.activity.MatchRecordActivity

/** The "recently matched" avatars of the match page (user side): open the match record. */
class UserMatchRecordClickListener(private val fragment: MainMatchV3PrepareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, MatchRecordActivity::class.java))
    }
}
