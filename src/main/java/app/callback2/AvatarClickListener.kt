package app.callback2

import android.view.View
import app.common.AppRouter
import com.galnovo.main.activity.FeedDetailActivity

/** The publisher's avatar on FeedDetailActivity: opens the publisher's home page. */
class AvatarClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppRouter.navigateToUserHome(activity.feedInfo?.user?.id, false, "feedDetail")
    }
}
