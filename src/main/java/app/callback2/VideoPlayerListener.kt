/*
 * Listens to an Aliyun player on the album video screen, shows or hides the play button, and
 * reports playback analytics. Each report carries the time elapsed since activity.lastPosition.
 * onStateChanged sets that to the current time at state 1, so durations are measured from
 * initialization. When state 3 is reached while activity.isFinished is false, it sends a start-up
 * timing event and sets the flag. Rendering start hides the play button, and completion shows it
 * again and sets isPrepared.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.DeviceInfoRequest
import app.stats.event.PlayStateChangeEvent
import app.res2.IdRes
import app.stats.EventTracker
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.galnovo.main.activity.AlbumVideoActivity

/**
 * [AlbumVideoActivity] 的播放器监听：切换播放按钮可见性，并上报播放状态、错误与耗时。
 */
class VideoPlayerListener : IPlayer.OnStateChangedListener,
    IPlayer.OnErrorListener,
    IPlayer.OnInfoListener,
    IPlayer.OnRenderingStartListener,
    IPlayer.OnCompletionListener {

    val activity: AlbumVideoActivity

    /** 用于统计上报的视频 id。 */
    val videoId: String

    /**
     * A null videoId becomes an empty string, so every report carries a non-null id.
     */
    constructor(activity: AlbumVideoActivity, videoId: String?, type: Int) {
        this.activity = activity
        this.videoId = videoId ?: ""
    }

    constructor(videoId: String?, activity: AlbumVideoActivity) {
        this.videoId = videoId ?: ""
        this.activity = activity
    }

    override fun onStateChanged(newState: Int) {
        // Maps the player's numeric state to a label sent with each state change. Codes outside
        // -1..7 become an empty string.
        val stateStr = when (newState) {
            -1 -> "unknow"
            0 -> "idle"
            1 -> {
                // Timing base for later reports: initialized at t=1000 ms and started at t=1350 ms
                // gives a reported duration of "350".
                this.activity.lastPosition = System.currentTimeMillis()
                "initalized"
            }
            2 -> "prepared"
            3 -> {
                if (!this.activity.isFinished) {
                    EventTracker.buildAndEnqueue(DeviceInfoRequest(
                    VideoPlayerListener.EVENT_TYPE,
                    (System.currentTimeMillis() - this.activity.lastPosition).toString(),
                    "",
                    this.videoId,
                    1)
                    )
                    // Setting the flag keeps later starts from resending the start-up event.
                    this.activity.isFinished = true
                }
                "started"
            }
            4 -> "paused"
            5 -> "stopped"
            6 -> "completion"
            7 -> "error"
            else -> ""
        }
        // Sent for every state, including those handled above.
        EventTracker.buildAndEnqueue(PlayStateChangeEvent(
            VideoPlayerListener.EVENT_TYPE,
            (System.currentTimeMillis() - this.activity.lastPosition).toString(),
            "",
            this.videoId,
            stateStr)
        )
    }

    override fun onError(errorInfo: ErrorInfo) {
        EventTracker.buildAndEnqueue(AnalyticsEvent(
            VideoPlayerListener.EVENT_TYPE,
            "",
            this.videoId,
            errorInfo.getCode().getValue(),
            errorInfo.getExtra(),
            errorInfo.getMsg(),
            (System.currentTimeMillis() - this.activity.lastPosition).toString())
        )
    }

    override fun onInfo(infoBean: InfoBean) {
        // Each loop restart is reported with 0 as the final argument, where the first start used
        // 1.
        if (infoBean.getCode() == InfoCode.LoopingStart) {
            EventTracker.buildAndEnqueue(DeviceInfoRequest(
                VideoPlayerListener.EVENT_TYPE,
                (System.currentTimeMillis() - this.activity.lastPosition).toString(),
                "",
                this.videoId,
                0)
            )
        }
    }

    override fun onRenderingStart() {
        this.activity.findViewById<ImageView>(IdRes.btn_play).setVisibility(View.GONE)
        EventTracker.buildAndEnqueue(AnalyticsEvent2(
            VideoPlayerListener.EVENT_TYPE,
            (System.currentTimeMillis() - this.activity.lastPosition).toString(),
            "",
            this.videoId,
            29)
        )
    }

    override fun onCompletion() {
        this.activity.isPrepared = true
        // Shows the play button again after onRenderingStart hid it.
        this.activity.findViewById<ImageView>(IdRes.btn_play).setVisibility(View.VISIBLE)
        EventTracker.buildAndEnqueue(AnalyticsEvent2(
            VideoPlayerListener.EVENT_TYPE,
            (System.currentTimeMillis() - this.activity.lastPosition).toString(),
            "",
            this.videoId,
            27)
        )
    }

    companion object {
        private const val EVENT_TYPE = "01010000000"
    }
}
