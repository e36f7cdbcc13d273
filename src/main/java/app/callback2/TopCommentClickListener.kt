package app.callback2

import android.view.View
import com.galnovo.main.activity.FeedDetailActivity

/** The comment counter at the top of FeedDetailActivity: opens the comment input. */
class TopCommentClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showCommentDialog(null)
    }
}
