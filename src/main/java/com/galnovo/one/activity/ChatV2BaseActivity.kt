/*
 * Base activity for call screens. main() posts FinishMatchEvent and marks the window secure and
 * able to show over the lock screen. It then wakes a non-interactive screen and registers
 * ScreenStateReceiver for screen-off and close-system-dialogs broadcasts. It also sets
 * ImMessageHandler2's return flag, which onDestroy clears before unregistering the receiver. While
 * reportEnabled is false, onStop and both broadcasts enqueue a CallAnswerEvent carrying roomId.
 * Back presses go to two guards before the default handling.
 */
package com.galnovo.one.activity

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.view.WindowManager
import app.call.ImMessageHandler2
import app.evaluation.SecondBackGuard
import app.stats.EventTracker
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.FinishMatchEvent
import com.galnovo.common.event.LaunchCallPage
import app.event.EventBusHelper
import app.chat3.BasePlayAndPushFragment
import java.lang.ref.WeakReference
import app.stats.event.CallAnswerEvent

abstract class ChatV2BaseActivity : CommonBaseActivity() {
    /**
     * Asked first in onBackPressed; if it consumes the press, secondBackGuard is never asked.
     */
    var firstBackGuard: BasePlayAndPushFragment? = null
    var secondBackGuard: SecondBackGuard? = null
    var roomId: String? = null
    var screenReceiver: ScreenStateReceiver? = null
    /**
     * Events are enqueued only while this is false; with the default true, nothing is sent.
     */
    var reportEnabled = true

    override fun main() {
        super.main()
        EventBusHelper.getInstance().post(FinishMatchEvent())
        //在状态拦里加添加FLAG_SECURE;窗口禁止截屏
        val win = window
        win.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        // Lets the window appear above the keyguard, turn the screen on, and keep it on while
        // shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        //监听手机home键
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        screenReceiver = ScreenStateReceiver(this)
        // Paired with unregisterReceiver in onDestroy; the null check there covers the case where
        // main() never ran.
        registerReceiver(screenReceiver, intentFilter)
        // 如果屏幕关闭需要亮屏
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // The wake comes from ACQUIRE_CAUSES_WAKEUP at acquire time, so the lock can be released
        // at once.
        if (!pm.isInteractive) {
            val wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, mTag)
            wl.acquire()
            wl.release()
        }
        //判断是否锁屏
        val mKeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        val flag = mKeyguardManager.isKeyguardLocked
        "是否锁屏------>  $flag"
        // Set true for this page's lifetime and reset to false in onDestroy.
        ImMessageHandler2.getInstance().setReturnFlag(true)
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Comparing with true lets a null guard or a false result fall through to the next check.
        if (firstBackGuard?.onBackPressed() == true) {
            return
        }
        if (secondBackGuard?.interceptBackPress() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        ImMessageHandler2.getInstance().setReturnFlag(false)
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including returns from the background.
        EventBusHelper.getInstance().post(LaunchCallPage(false))
    }

    override fun onStop() {
        super.onStop()
        if (!reportEnabled) {
            EventTracker.buildAndEnqueue(
                CallAnswerEvent(
                    "01010000000",
                    roomId,
                    "onStop",
                    "页面不可见",
                    10
                )
            )
        }
    }

    class ScreenStateReceiver(activity: ChatV2BaseActivity) : BroadcastReceiver() {
        /**
         * Weak reference, so the registered receiver does not keep the activity alive; once it is
         * cleared, broadcasts are ignored.
         */
        val activityRef: WeakReference<ChatV2BaseActivity> = WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null action, which matches neither branch.
            val action = intent?.action
            val activity = activityRef.get()
            if (Intent.ACTION_SCREEN_OFF == action) {
                if (activity != null) {
                    if (!activity.reportEnabled) {
                        EventTracker.buildAndEnqueue(
                            CallAnswerEvent(
                                "01010000000",
                                activity.roomId,
                                "screenOff",
                                "息屏",
                                10
                            )
                        )
                    }
                }
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                if (activity != null) {
                    if (!activity.reportEnabled) {
                        EventTracker.buildAndEnqueue(
                            CallAnswerEvent(
                                "01010000000",
                                activity.roomId,
                                "homeKeyDown",
                                "按home建",
                                10
                            )
                        )
                    }
                }
            }
        }
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }
}
