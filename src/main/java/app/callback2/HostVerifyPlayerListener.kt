/*
 * Listens to the player on the host verification screen and reports its lifecycle to EventTracker.
 * The elapsed time in every event is the current time minus activity.lastPositionMs, which is set
 * when the player reaches the initialized state. The first start is reported as a device info
 * event with flag 1, and each loop start with flag 0. Rendering start hides the cover image and
 * completion shows it again. Every state change is also queued as a play state event.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import app.res2.IdRes
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.DeviceInfoRequest
import app.stats.event.PlayStateChangeEvent
import app.stats.EventTracker
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.galnovo.main.activity.HostVerifyActivity

/**
 * 播放器状态监听接口，追加自定义埋点事件。
 */
class HostVerifyPlayerListener(
    private val activity: HostVerifyActivity,
    index: Int
) : IPlayer.OnStateChangedListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener,
    IPlayer.OnRenderingStartListener, IPlayer.OnCompletionListener {
    override fun onStateChanged(newState: Int) {
        // The started branch never sets this, so the play state event for started carries an empty
        // title.
        var title = ""
        when (newState) {
            IPlayer.idle -> {
                title = "idle"
            }

            IPlayer.initalized -> {
                title = "initalized"
                // Resets the clock that all later elapsed times are measured from. For example,
                // initialized at 1000 ms and started at 1450 ms gives "450".
                activity.lastPositionMs = System.currentTimeMillis()
            }

            IPlayer.prepared -> {
                title = "prepared"
            }

            IPlayer.started -> {
                // isPlaying guards the first-start event. This listener only ever sets it to true,
                // so later starts skip the event unless the activity clears the flag.
                if (!activity.isPlaying) {
                    EventTracker.buildAndEnqueue(
                        DeviceInfoRequest(
                            "01010000000",
                            "" + (System.currentTimeMillis() - activity.lastPositionMs),
                            "",
                            activity.videoPath,
                            1
                        )
                    )
                    activity.isPlaying = true
                }
            }

            IPlayer.paused -> {
                title = "paused"
            }

            IPlayer.stopped -> {
                title = "stopped"
            }

            IPlayer.completion -> {
                title = "completion"
            }

            IPlayer.error -> {
                title = "error"
            }

            IPlayer.unknow -> {
                title = "unknow"
            }
        }
        EventTracker.buildAndEnqueue(
            PlayStateChangeEvent(
                "01010000000",
                "" + (System.currentTimeMillis() - activity.lastPositionMs),
                "",
                activity.videoPath,
                title
            )
        )
    }

    /**
     * Sends the player's error code, extra and message together with the video path and the
     * elapsed time.
     */
    override fun onError(errorInfo: ErrorInfo) {
        EventTracker.buildAndEnqueue(
            AnalyticsEvent(
                "01010000000",
                "",
                activity.videoPath,
                errorInfo.code.value,
                errorInfo.extra,
                errorInfo.msg,
                "" + (System.currentTimeMillis() - activity.lastPositionMs)
            )
        )
    }

    override fun onCompletion() {
        // Marks the activity prepared and shows the cover image again over the finished video.
        activity.isPrepared = true
        val ivCover = activity.findViewById<ImageView>(IdRes.iv_video)
        ivCover.visibility = View.VISIBLE
        EventTracker.buildAndEnqueue(AnalyticsEvent2(
            "01010000000",
            (System.currentTimeMillis() - activity.lastPositionMs).toString(),
            "",
            activity.videoPath,
            27,
        ))
    }

    override fun onInfo(infoBean: InfoBean) {
        // Other info codes are ignored, so only a loop restart sends an event here.
        if (infoBean.code === InfoCode.LoopingStart) {
            EventTracker.buildAndEnqueue(
                DeviceInfoRequest(
                    "01010000000",
                    "" + (System.currentTimeMillis() - activity.lastPositionMs),
                    "",
                    activity.videoPath,
                    0
                )
            )
        }
    }

    override fun onRenderingStart() {
        // Hides the cover once the first frame is drawn, so the video shows through.
        val ivCover = activity.findViewById<ImageView>(IdRes.iv_video)
        ivCover.visibility = View.GONE
        EventTracker.buildAndEnqueue(AnalyticsEvent2(
            "01010000000",
            (System.currentTimeMillis() - activity.lastPositionMs).toString(),
            "",
            activity.videoPath,
            29,
        ))
    }

}
