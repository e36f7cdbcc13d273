/*
 * Listens to several player callbacks for WelsaRioVideoActivity and turns each into an analytics
 * event timed against activity.playPosition. onStateChanged sets that baseline on initialization,
 * so every later event reports the milliseconds since then. Completion also switches the screen to
 * its burned state, and the first rendered frame hides the video icon.
 */
package app.welsario

import android.view.View
import android.widget.ImageView
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.DeviceInfoRequest
import app.stats.event.PlayStateChangeEvent
import app.res3.ResIds
import app.stats.EventTracker
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.galnovo.common.welsario.WelsaRioVideoActivity

class VideoPlayerListener(val activity: WelsaRioVideoActivity,i:Int) : IPlayer.OnStateChangedListener, IPlayer.OnErrorListener
    , IPlayer.OnInfoListener, IPlayer.OnCompletionListener, IPlayer.OnRenderingStartListener {
    // When playback finishes, the viewing ends: showBurnedState runs before the event of kind 27
    // is queued.
    override fun onCompletion() {
        activity.apply {
            showBurnedState()
            val event = AnalyticsEvent2("01010070201", (System.currentTimeMillis()-playPosition).toString(), mVideoId, videoUrl, 27)
            EventTracker.buildAndEnqueue(event)
        }
    }

    override fun onError(info: ErrorInfo) {
        activity.apply {
            // Errors are only reported, with the player's error code, extra data and message.
            // Playback state is not changed here.
            val event = AnalyticsEvent("01010070201", mVideoId, videoUrl, info.code.value, info.extra, info.msg, (System.currentTimeMillis()-playPosition).toString())
            EventTracker.buildAndEnqueue(event)
        }
    }

    override fun onInfo(bean: InfoBean) {
        var infoBean = bean
        activity.apply {
            // Only LoopingStart is reported, as a DeviceInfoRequest of kind 0. Other info codes
            // are ignored.
            if (infoBean.code == InfoCode.LoopingStart) {
                //循环播放开始
                val event = DeviceInfoRequest("01010070201", (System.currentTimeMillis()-playPosition).toString(), mVideoId, videoUrl, 0)
                EventTracker.buildAndEnqueue(event)
            }
        }
    }

    override fun onRenderingStart() {
        activity.apply {
            // Kind 29 marks the first rendered frame.
            val event = AnalyticsEvent2("01010070201", (System.currentTimeMillis()-playPosition).toString(), mVideoId, videoUrl, 29)


            EventTracker.buildAndEnqueue(event)

            //开始渲染后隐藏视频图标
            findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility =
                View.GONE
        }
    }

    override fun onStateChanged(newState: Int) {
        activity.apply {
            var stateString = "";
            // Numbers outside -1 to 7 leave stateString empty, and the event below is still
            // queued.
            when (newState) {
                -1 -> stateString = "unknow";
                0 -> stateString = "idle";
                1 -> {
                    stateString = "initalized";
                    // Resetting the baseline here makes every later elapsed time count from
                    // initialization. For example, reaching started 1500 ms after initialization
                    // reports "1500".
                    playPosition = System.currentTimeMillis()
                }
                2 -> stateString = "prepared";
                3 -> {
                    stateString = "started";
                    // isPlaying lets the start event of kind 1 go out only once. Later transitions
                    // back to started skip it while isPlaying stays true.
                    if (!isPlaying) {
                        val event = DeviceInfoRequest("01010070201", (System.currentTimeMillis()-playPosition).toString(),
                            mVideoId, videoUrl, 1)
                        EventTracker.buildAndEnqueue(event )
                        isPlaying = true
                    }
                }
                4 -> stateString = "paused";
                5 -> stateString = "stopped";
                6 -> stateString = "completion";
                7 -> stateString = "error";

            }

            // Every state change, mapped or not, is queued as a PlayStateChangeEvent.
            var event = PlayStateChangeEvent("01010070201", (System.currentTimeMillis()-playPosition).toString(), mVideoId,
                videoUrl, stateString)
            EventTracker.buildAndEnqueue(event)

        }
    }

}
