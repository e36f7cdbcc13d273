/*
 * Watches the heartbeats from one peer during a call and reports a timeout after too many are
 * missed. Each CallConnectionHeartBeatEvent for this uid cancels the pending wait, resets the miss
 * count and starts a new wait of the interval the peer announced. Each wait that expires counts
 * one miss. A separate self-repeating message sends call_connection_check requests to the peer.
 * All timers run on HeartBeatHandler, so the checker must be built on a thread with a Looper.
 */
package app.im.call

import android.os.Handler
import android.os.Message
import app.call.ImMessageHandler2
import app.event.EventBusHelper
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import com.alibaba.fastjson.JSONObject
import com.galnovo.im.event.CallConnectionHeartBeatEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * heartBeatInterval is in milliseconds and serves both as the default wait and as the period of
 * the outgoing checks.
 */
class HeartBeatChecker(
    private val uid: String,
    val heartBeatInterval: Long = 2000,
    private val maxMissedCount: Int = 3,
    val maxRetries: Int = 3
) {

    interface HeartBeatListener {
        fun onHeartBeatReceived()
        fun onTimeout()
        fun onStop()
    }

    var listener: HeartBeatListener? = null
    private var currentInterval: Long = heartBeatInterval

    init {
        // Registering in init means events for this uid are delivered as soon as the checker
        // exists.
        EventBusHelper.getInstance().register(this)
    }

    val handler = HeartBeatHandler(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(heartBeatEvent: CallConnectionHeartBeatEvent) {
        if (uid != (heartBeatEvent.uid)) {
            return
        }
        var sli = heartBeatEvent.interval
        "".apply {
            "handleHeartBeatReceived $sli"
        }
        handler.removeMessages(1190)
        handler.removeMessages(1188)
        missedCount = 0
        // A non-positive interval from the peer falls back to heartBeatInterval, so with the
        // defaults an interval of 0 gives a 2000 ms wait.
        currentInterval = if (sli <= 0) heartBeatInterval else sli
        listener?.onHeartBeatReceived()
        EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", uid, 11))
        scheduleNextHeartBeat()
    }

    private var missedCount = 0

    internal fun scheduleNextHeartBeat() {
        "".apply { "startWaitForNextHeartBeat $currentInterval" }
        val message = Message.obtain()
        message.what = 1188
        handler.sendMessageDelayed(message, currentInterval)
    }

    /**
     * Holds the checker only weakly so that queued messages do not keep it alive. A message that
     * arrives after the checker is collected is dropped.
     */
    class HeartBeatHandler(checker: HeartBeatChecker) : Handler() {
        private val checkerRef: WeakReference<HeartBeatChecker>

        init {
            checkerRef = WeakReference(checker)
        }

        override fun handleMessage(message: Message) {
            when (message.what) {
                1188 -> {
                    val u = checkerRef.get()?: return
                    u.missedCount += 1
                    EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", u.uid, 8));
                    // With the defaults and no heartbeat arriving, the waits expire at 2, 4 and 6
                    // seconds, and onTimeout fires at the third; no further wait is scheduled
                    // after that.
                    if (u.missedCount >= u.maxMissedCount) {
                        u.listener?.onTimeout()
                        EventTracker.buildAndEnqueue(ClickEvent("01010000000", u.uid, 7))
                    } else {
                        u.scheduleNextHeartBeat()
                    }
                }

                1189 -> {
                    val u = checkerRef.get() ?: return
                    val interval = u.heartBeatInterval
                    val uid = u.uid
                    // Ask the peer to confirm the call connection is still alive
                    val jsonObject = JSONObject()
                    jsonObject.put("method", "call_connection_check")
                    jsonObject.put("action", 50.toByte())
                    jsonObject.put("heart_beat_interval", interval)
                    jsonObject.put("platform", "Android")
                    jsonObject.put("version", AppSession.getInstance().versionName)
                    ImMessageHandler2.getInstance().sendOnlineCustomMessage(uid, jsonObject.toJSONString(), null)
                    EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", u.uid, 14))

                    val message2 = Message.obtain()
                    message2.what = 1189
                    // Re-posts itself every heartBeatInterval rather than the peer's interval, so
                    // the checks continue until message 1189 is removed from the handler.
                    u.handler.sendMessageDelayed(message2, u.heartBeatInterval)
                }

                1190 -> {
                    val u = checkerRef.get() ?: return
                    u.listener?.onStop()
                    EventTracker.buildAndEnqueue(ClickEvent("01010000000", u.uid, 8))
                }
            }
        }
    }

}
