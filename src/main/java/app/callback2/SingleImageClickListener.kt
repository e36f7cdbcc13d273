/*
 * Opens FeedPhotoPagersActivity from the feed detail image, passing the feed's image list and the
 * starting index as extras.
 */
package app.callback2

import android.content.Intent
import android.view.View
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedPhotoPagersActivity

/** The single image of FeedDetailActivity: opens the feed's photos full screen at [position]. */
open class SingleImageClickListener(private val activity: FeedDetailActivity, private val position: Int = 0) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no feed info or no image list the click does nothing.
        val images = activity.feedInfo?.images ?: return
        val intent = Intent(activity, FeedPhotoPagersActivity::class.java)
        // The images go into a new ArrayList because putParcelableArrayListExtra takes that type.
        intent.putParcelableArrayListExtra("BUNDLE_PHOTO_URLS", ArrayList(images))
        intent.putExtra("BUNDLE_CURRENT_POSITION", position)
        activity.startActivity(intent)
    }
}
