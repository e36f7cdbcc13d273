package app.callback2

import android.view.View
import com.galnovo.main.activity.FeedDetailActivity

/** The follow button of FeedDetailActivity: follows the publisher (answered by FeedFollowCallback). */
class FollowClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeedDetailActivity.followUser(activity)
    }
}
