/*
 * One click listener for two screens. At click time the owner's type decides between playing the
 * feed's first video and closing the preview.
 */
package app.callback2

import android.content.Intent
import android.view.View
import app.event.EventBusHelper
import com.galnovo.common.event.FeedPublishDeleteItemEvent
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedPreviewVideoActivity
import com.galnovo.main.activity.FeedVideoPlayActivity

/**
 * Video clicks: on FeedDetailActivity the cover opens FeedVideoPlayActivity; on
 * FeedPreviewVideoActivity kind 0 goes back and kind 1 removes the video from the publish list, then goes back.
 */
class VideoClickListener private constructor(private val owner: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The feed detail form passes kind -1, which onClick never reads because that branch returns
     * first.
     */
    constructor(activity: FeedDetailActivity) : this(activity, -1)
    constructor(activity: FeedPreviewVideoActivity, kind: Int) : this(activity as Any, kind)

    override fun onClick(v: View?) {
        if (owner is FeedDetailActivity) {
            // Only the first video opens; with no feed info or no video the click does nothing.
            val video = owner.feedInfo?.videos?.firstOrNull() ?: return
            val intent = Intent(owner, FeedVideoPlayActivity::class.java)
            intent.putExtra("BUNDLE_VIDEO_URL", video.url)
            intent.putExtra("BUNDLE_THUMB_URL", video.cover)
            owner.startActivity(intent)
            return
        }
        val activity = owner as FeedPreviewVideoActivity
        // Only kind 1 posts the event, built with 0, before the screen closes; any other kind just
        // closes.
        if (kind == 1) EventBusHelper.getInstance().post(FeedPublishDeleteItemEvent(0))
        activity.finish()
    }
}
