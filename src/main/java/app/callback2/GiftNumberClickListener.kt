package app.callback2

import android.view.View
import com.galnovo.main.activity.FeedDetailActivity

/** The gift counter of FeedDetailActivity: shows the gifts tab of the bottom list. */
class GiftNumberClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.bottomView.viewPager?.currentItem = 1
    }
}
