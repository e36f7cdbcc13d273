/*
 * Listens to an Aliyun player on MatchAudienceActivity and reports playback events to
 * EventTracker, each carrying the activity's video_url and the milliseconds since
 * activity.startTime. The initalized state stamps startTime, so later elapsed values are measured
 * from player initialisation. The started state sends its report only while activity.playing is
 * false and then sets it. Rendering start and completion also drive the activity: the first
 * schedules a TaskDispatcher, shows the loading fragment and starts the quit countdown, and
 * completion either resets match state or marks chargeStopped.
 */
package app.callback2

import androidx.lifecycle.Lifecycle
import app.common.AppRouter
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.DeviceInfoRequest
import app.stats.event.PlayStateChangeEvent
import app.stats.EventTracker
import callbacks.TaskDispatcher
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.galnovo.main.activity.MatchAudienceActivity

/** Player event listener for the match audience screen. */
class AudiencePlayerListener(@JvmField val activity: MatchAudienceActivity, idx: Int) :
        IPlayer.OnStateChangedListener,
        IPlayer.OnErrorListener,
        IPlayer.OnInfoListener,
        IPlayer.OnRenderingStartListener,
        IPlayer.OnCompletionListener {
    override fun onStateChanged(state: Int) {
        val stateStr =
                when (state) {
                    IPlayer.paused -> "paused"
                    IPlayer.started -> {
                        if (!activity.playing) {
                            // Elapsed is the gap since initalized set startTime; for example, a
                            // startTime of 1000 and a current time of 3500 give "2500".
                            val elapsed = (System.currentTimeMillis() - activity.startTime).toString()
                            EventTracker.buildAndEnqueue(
                                DeviceInfoRequest(
                                    "01010120000",
                                    elapsed,
                                    "",
                                    activity.matchInfo?.video_url,
                                    1
                                )
                            )
                            activity.playing = true
                        }
                        ""
                    }
                    IPlayer.prepared -> "prepared"
                    IPlayer.error -> "error"
                    IPlayer.idle -> "idle"
                    IPlayer.stopped -> "stopped"
                    IPlayer.completion -> "completion"
                    IPlayer.initalized -> {
                        activity.startTime = System.currentTimeMillis()
                        "initalized"
                    }
                    IPlayer.unknow -> "unknow"
                    else -> ""
                }
        // Sent for every state change, including started and unlisted states whose names are
        // empty.
        EventTracker.buildAndEnqueue(
            PlayStateChangeEvent(
                "01010120000",
                (System.currentTimeMillis() - activity.startTime).toString(),
                "",
                activity.matchInfo?.video_url,
                stateStr
            )
        )
    }

    override fun onError(info: ErrorInfo?) {
        // Forwards the error code value, extra and msg with the elapsed time, and sends an absent
        // video_url as an empty string.
        EventTracker.buildAndEnqueue(
                AnalyticsEvent(
                        "01010120000",
                        "",
                        activity.matchInfo?.video_url ?: "",
                        info!!.code.value,
                        info.extra,
                        info.msg,
                        (System.currentTimeMillis() - activity.startTime).toString()
                )
        )
    }

    override fun onInfo(bean: InfoBean?) {
        // Only LoopingStart is reported, as a DeviceInfoRequest with 0 where the first start sends
        // 1, and any exception from building or enqueuing is printed and swallowed.
        if (bean!!.code == InfoCode.LoopingStart) {
            try {
                EventTracker.buildAndEnqueue(
                        DeviceInfoRequest(
                                "01010120000",
                                (System.currentTimeMillis() - activity.startTime).toString(),
                                "",
                                activity.matchInfo?.video_url,
                                0
                        )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRenderingStart() {
        activity.matchIdle = true
        // The dispatcher is posted on the main handler for 5000 ms later even when the activity is
        // finishing.
        activity.mainHandler.postDelayed(TaskDispatcher(activity), 5000)
        // The loading fragment and the quit countdown are only set up on an activity that is not
        // finishing.
        if (activity.isFinishing.not()) {
            AppRouter.addFragment(activity, activity.matchLoadingFragment)
            activity.startQuitCountdown()
        }
        EventTracker.buildAndEnqueue(
                AnalyticsEvent2(
                        "01010120000",
                        (System.currentTimeMillis() - activity.startTime).toString(),
                        "",
                        activity.matchInfo?.video_url,
                        29
                )
        )
    }

    override fun onCompletion() {// 完整播放一次.
        // At STARTED or above, match state is reset at once; below that, only chargeStopped is set
        // on the activity.
        if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
            activity.resetMatchState()
        } else {
            activity.chargeStopped = true
        }
        EventTracker.buildAndEnqueue(
            AnalyticsEvent2(
                "01010120000",
                (System.currentTimeMillis() - activity.startTime).toString(),
                "",
                activity.matchInfo?.video_url ?: "",
                27
            )
        )
    }
}
