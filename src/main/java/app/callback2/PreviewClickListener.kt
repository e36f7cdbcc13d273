package app.callback2

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.event.EventBusHelper
import app.res2.IdRes
import com.galnovo.common.event.FeedPublishDeleteItemEvent
import com.galnovo.main.activity.FeedPreviewPhotoActivity

/**
 * The publish preview's buttons: kind 0 goes back; kind 1 removes the page shown from the
 * publish list, then goes back.
 */
class PreviewClickListener(private val activity: FeedPreviewPhotoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val position = activity.findViewById<ViewPager>(IdRes.pager).currentItem
            EventBusHelper.getInstance().post(FeedPublishDeleteItemEvent(position))
        }
        activity.finish()
    }
}
