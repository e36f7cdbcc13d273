/*
 * Queues analytics events when the video player starts and stops buffering. Each event carries the
 * milliseconds elapsed since activity.playPosition, which VideoPlayerListener sets to the current
 * time when the player is initialized.
 */
package app.welsario

import app.stats.event.AnalyticsEvent2
import app.stats.EventTracker
import com.aliyun.player.IPlayer
import com.galnovo.common.welsario.WelsaRioVideoActivity

class VideoLoadingListener(val activity: WelsaRioVideoActivity) : IPlayer.OnLoadingStatusListener {

    override fun onLoadingBegin() {
        activity.apply {
            // Kind 28 marks the start of loading, and kind 26 in onLoadingEnd marks its end. Both
            // send mVideoId but no URL.
            val event = AnalyticsEvent2("01010070201", (System.currentTimeMillis()-playPosition).toString(), "", mVideoId, 28)
            EventTracker.buildAndEnqueue(event)
        }
    }

    /**
     * Progress updates are not reported.
     */
    override fun onLoadingProgress(percent: Int, netSpeed: Float) {

    }

    override fun onLoadingEnd() {

        activity.apply {
            val event = AnalyticsEvent2("01010070201", (System.currentTimeMillis()-playPosition).toString(), "", mVideoId, 26)
            EventTracker.buildAndEnqueue(event)
        }
    }

}
