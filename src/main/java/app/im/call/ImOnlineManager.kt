/*
 * Ties the IM login to the app session: it logs out, can show an offline-tips dialog, and for
 * anchors runs a countdown that ends in a logout. Timers are posted as DelayedRunnable on one
 * lazily created main-thread handler, and cancelPendingTips clears all of them at once. While
 * suspended, no new timers are scheduled. isImOnline reports whether a loaded user exists, and it
 * starts an IM login when push is off or the SDK reports login status 3 or a disconnected network.
 */
package app.im.call

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.analytics.store.ActivityHolder
import app.call.ImMessageHandler2
import app.gift.OfflineTipsDialog
import app.res3.AppSession
import com.galnovo.common.http.CommonHttpUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMNetworkStatus

class ImOnlineManager private constructor() {

    @JvmField var loggedOut = false
    private var handler: Handler? = null
    private var suspended = false

    var offlineTipsDialog: OfflineTipsDialog? = null

    /**
     * Does nothing unless push is enabled. Both SDK callbacks turn push off and set loggedOut, so
     * a later isImOnline call starts a new login. The logout notice and the optional tips dialog
     * follow at once, without waiting for either callback.
     */
    internal fun logout2(skipTipsDialog: Boolean) {
        if (AppSession.getInstance().pushEnabled) {
            TIMManager.getInstance().logout(object: TIMCallBack {
                override fun onError(i: Int, s: String) {
                    "".apply {
                        "im logout error $s"
                    }
                    AppSession.getInstance().pushEnabled = false
                    loggedOut = true
                }

                override fun onSuccess() {
                    AppSession.getInstance().pushEnabled = false
                    loggedOut = true
                }

            })
            ActivityHolder.notifyImLogout(true, CommonHttpUtil.NO_CALLBACK)
            if (AppSession.getInstance().isUserLoaded) {
                if (!skipTipsDialog && !TextUtils.isEmpty(AppSession.getInstance().uid)) {
                    scheduleTipsDialog()
                }
            }
        }
    }

    fun cancelPendingTips() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Suspending cancels all pending timers and logs out without the tips dialog. Clearing the
     * flag only allows new timers to be scheduled again.
     */
    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
        if (suspended) {
            cancelPendingTips()
            logout2(true)
        }
    }

    fun scheduleTipsDialog() {
        if (suspended) {
            return
        }
        var isAnchor = false
        // Only users with auth 2 get the dialog, posted 100 ms later on the main thread.
        if (AppSession.getInstance().user?.auth == 2) {
            isAnchor = true
        }
        if (isAnchor) {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            handler?.postDelayed(DelayedRunnable(this, 0), 100)
        }
    }

    fun scheduleOfflineTips() {
        if (suspended) {
            return
        }
        if (isImOnline()) {
            val loginData = AppSession.getInstance().user
            var anchor = false
            if (loginData?.auth == 2) {
                anchor = true
            }
            val config = AppSession.getInstance().config
            // Config countdowns are in seconds, and a missing config or a value of 0 gives
            // 1,200,000 ms. For example, an anchor countdown of 300 gives a 300,000 ms timer.
            val l = (if (anchor) {
                config?.anchorOfflineCountDownTime ?: 0L
            } else {
                config?.audienceOfflineCountDownTime ?: 0L
            }) * 1000
            val delay =
                if (0L == l) {
                    1200000L
                } else {
                    l
                }

            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            } else {
                // Cancelling the earlier timers makes each call restart the countdown instead of
                // adding a second one.
                cancelPendingTips()
            }
            if (anchor) {
                handler?.postDelayed(DelayedRunnable(this, 1), delay)
            }
        } else {
            cancelPendingTips()
        }
    }

    companion object {
        private var instance: ImOnlineManager? = null
        @Synchronized
        fun getInstance(): ImOnlineManager {
            if (instance == null) {
                instance = ImOnlineManager()
            }
            return instance!!
        }
        fun isImOnline(): Boolean {
            "".apply {
                "checkImOnlineStatus thread: ${Thread.currentThread().id}"
            }
            if (TextUtils.isEmpty(AppSession.getInstance().uid)) {
                return false
            }
            if (AppSession.getInstance().isUserLoaded) {
                val needReconnect =
                    (!AppSession.getInstance().pushEnabled
                            || 3 == TIMManager.getInstance().loginStatus
                            || TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED == TIMManager.getInstance().networkStatus)
                // Still returns true after starting the login, so callers treat the user as online
                // while the reconnect runs.
                if (needReconnect) {
                    ImMessageHandler2.getInstance().loginIm(AppSession.getInstance().uid)
                }
                return true
            }
            return false
        }
    }
}
