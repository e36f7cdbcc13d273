package app.callback2

import android.view.View
import com.galnovo.main.activity.FeedDetailActivity

/** The gift button of FeedDetailActivity: opens the gift dialog. */
class GiftButtonClickListener(private val activity: FeedDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showGiftDialog()
    }
}
