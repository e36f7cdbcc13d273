/*
 * Runs the launch screen. onCreate turns push-notification extras into bus events and logs launch
 * events. Each onResume then requests the remote config and, when a stored session exists, the
 * user's base info. The volatile loginChecked and configFetched flags record the two steps, and
 * launchNextScreen routes only once both are true. A listener registered in onResume and removed
 * in onPause shows a lost-connection dialog and, when a network returns, re-runs
 * loadConfigAndLogin through the handler; the activity's own monitor guards the dialog fields
 * these callbacks share.
 */
package com.galnovo.flipmatch.activity

import android.content.Context
import android.content.Intent
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Trace
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import app.api.UserApi
import app.common.AppPrefs
import dialog.NetworkLostDialog
import app.dialog2.RetryNetworkDialog
import app.event.EventBusHelper
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import app.launcher.ConfigCallback
import app.launcher.LauncherCallback
import app.launcher.LoginCallback
import listener.NetworkListener
import app.prefs.PrefsHelper
import app.res3.AppSession
import app.stats.EventTracker
import app.analytics.store.ActivityHolder

import com.alibaba.android.arouter.facade.annotation.Route
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.CommonAppContext
import com.galnovo.common.event.BackStageFireBaseEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpClient
import com.galnovo.flipmatch.R
import com.galnovo.main.activity.LoginActivityV2
import com.galnovo.main.activity.MainActivity

// Entry activity: loads the remote config, checks the stored login and routes to the login or main screen.
@Route(path = "/app/LauncherActivity")
open class LauncherActivity : AppCompatActivity() {
    lateinit var context: Context

    /**
     * Route for launchNextScreen: 0 opens the login screen, 1 opens MainActivity, and any other
     * value starts nothing.
     */
    @JvmField
    var destination: Int = 0

    /** Cleared once the user chose to go on from the exit confirmation. */
    @JvmField
    var autoStart: Boolean = true

    /**
     * Bound to the looper of the thread that builds the activity, so MSG_CONFIG sent from the
     * network callback runs loadConfigAndLogin on that thread; construction throws if that thread
     * has no looper.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_CONFIG) {
                loadConfigAndLogin()
            }
        }
    }

    @JvmField
    @Volatile
    var loginChecked: Boolean = false

    /**
     * While false, every call to loadConfigAndLogin sends Home.getConfig again; together with
     * loginChecked it gates launchNextScreen.
     */
    @JvmField
    @Volatile
    var configFetched: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are forwarded only when a config was already loaded in this process, a user id is
        // known, and the session is neither bootstrapped nor refreshing; because configLoaded is
        // set true right after this block, the first onCreate in a process never forwards them.
        if (AppSession.configLoaded && "" != EventTracker.userId && !AppSession.getInstance().bootstrapped && !AppSession.getInstance().refreshing) {
            val intent = this.getIntent()
            if (intent != null) {
                val bundle = intent.getExtras()
                if (bundle != null) {
                    val type = bundle.getString("type")
                    if (type != null) {
                        val uid = bundle.getString("uid")
                        if (uid != null) {
                            if ("text" == type || "video" == type || "photo" == type) {
                                val fireBaseEvent = BackStageFireBaseEvent()
                                fireBaseEvent.setType(0)
                                fireBaseEvent.setNotifyUid(uid)
                                EventBusHelper.getInstance().post(fireBaseEvent)
                            }
                        } else if ("coins_recharge" == type) {
                            val fireBaseEvent = BackStageFireBaseEvent()
                            fireBaseEvent.setType(1)
                            EventBusHelper.getInstance().post(fireBaseEvent)
                        }
                    }
                }
            }
        }
        AppSession.configLoaded = true
        val intent = this.getIntent()
        // A launcher MAIN intent reaching an activity that is not the task root means the task
        // already has screens below it, so finishing returns the user to them instead of
        // restarting the launch flow.
        val launchedFromTaskRoot = isTaskRoot()
        if (!launchedFromTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.getAction()) {
            this.finish()
            return
        }
        this.context = this
        // An empty app_active preference marks the first run: CallAnswerEvent code 4 is logged
        // once and "1" is stored, so later launches skip it.
        if (PrefsHelper.getValue(this, "app_active", "") == "") {
            EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", 4))
            PrefsHelper.putValue(this, "app_active", "1")
        }

        EventTracker.buildAndEnqueue(ClickEvent("01010000000", 3))
        Trace.endSection()
    }

    public override fun onPause() {
        super.onPause()

        // Drops the dialog, any queued retry and the listener so that network changes are not
        // handled while paused; onResume re-adds the last two.
        dismissNetworkLostDialog()
        handler.removeMessages(MSG_CONFIG)
        CommonAppContext.instance.listeners.remove(networkCallback)
    }

    @JvmField
    var networkLostDialog: NetworkLostDialog? = null

    @JvmField
    var retryDialog: RetryNetworkDialog? = null

    @JvmField
    var networkDialogShowing: Boolean = false

    @JvmField
    var retryShowing: Boolean = false

    /**
     * Shares the activity's monitor with showNetworkLostDialog and onAvailable, so a dismissal
     * cannot interleave with a show; once finishing it leaves the field untouched.
     */
    @Synchronized
    fun dismissNetworkLostDialog() {
        if (!isFinishing()) {
            val dialog = networkLostDialog
            if (dialog != null) {
                dialog.dismiss()
                networkLostDialog = null
            }
        }
    }

    public override fun onResume() {
        super.onResume()

        val context = CommonAppContext.instance
        // Adds the listener only if it is absent, so repeated resumes do not register it twice.
        if (!context.listeners.contains(networkCallback)) {
            context.listeners.add(networkCallback)
        }

        // Clears a retry queued by onAvailable before loading directly, so the load does not run
        // twice.
        handler.removeMessages(MSG_CONFIG)
        loadConfigAndLogin()
    }

    /**
     * Called on every resume and every restored network, and each call re-sends whichever request
     * still has its flag false; results go to ConfigCallback and LoginCallback, which are handed
     * this activity.
     */
    fun loadConfigAndLogin() {
        if (!configFetched) {
            if (!configFetched) {
                val channel = ActivityHolder.getChannel(CommonAppContext.instance, "google-lite")
                HttpClient.getInstance()
                        .get("Home.getConfig", "getConfig")
                        .params("channel", channel)
                        .params("packageName", CommonAppContext.instance.getPackageName())
                        .execute(ConfigCallback(this))
            }
        }
        if (!loginChecked) {
            val info = AppPrefs.getInstance().getLoginInfo("uid", "token")
            val isFinishGuide = AppPrefs.getInstance().prefs.getBoolean("is_finish_guide", false)
            val uid = info[0]
            val token = info[1]
            // A stored session needs a non-empty uid, a non-empty token and a finished guide; for
            // example, a uid and token with is_finish_guide false take the login route.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token) && isFinishGuide) {
                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_re_engage", null)
                FirebaseAnalytics.getInstance(this).logEvent("app_open", null)
                UserApi.loadBaseInfo(uid, token, LoginCallback(this, uid, token),
                        "LauncherActivity")
            } else {
                // Without a usable session, the login step is settled at once with destination 0,
                // but navigation still waits for configFetched.
                if (!isFinishing()) {
                    loginChecked = true
                    destination = 0
                    launchNextScreen()
                }
            }
        }
    }

    /**
     * Does nothing until both flags are true, so whichever step finishes last triggers the route;
     * each route finishes this activity with a fade.
     */
    fun launchNextScreen() {
        if (loginChecked && configFetched) {
            EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", 5))
            when (destination) {
                0 -> {
                    LoginActivityV2.launch()
                    this.finish()
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                }
                1 -> {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("firstLogin", false)
                    context.startActivity(intent)
                    this.finish()
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                }
            }
        }
    }

    @JvmField
    val networkCallback: NetworkListener = object : NetworkListener {

        // Removes both dialogs and queues a single MSG_CONFIG after clearing earlier ones, so a
        // burst of callbacks causes one reload on the handler's thread.
        override fun onAvailable(network: Network) {
            dismissNetworkLostDialog()
            synchronized(this@LauncherActivity) {
                if (!isFinishing()) {
                    val dialog = retryDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        retryDialog = null
                    }
                }
            }
            handler.removeMessages(MSG_CONFIG)
            handler.obtainMessage(MSG_CONFIG).sendToTarget()
        }

        override fun onLost(network: Network) {
            if (!this@LauncherActivity.isFinishing()) {
                showNetworkLostDialog(this@LauncherActivity)
            }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        }
    }

    public override fun onDestroy() {
        // Cancels the pending requests by tag; "getConfig" matches the tag set on the config
        // request.
        UserApi.cancelRequests("getBaseInfoLauncherActivity")
        CommonHttpUtil.cancel("getConfig")
        super.onDestroy()
    }

    companion object {
        private const val MSG_CONFIG = 0

        @JvmStatic
        fun showNetworkLostDialog(activity: LauncherActivity) {
            synchronized(activity) {
                val lostDialog = activity.networkLostDialog
                if (lostDialog == null) {
                    activity.networkDialogShowing = true
                    val dialog = NetworkLostDialog()
                    activity.networkLostDialog = dialog
                    // ActionDispatcher has no branch for the launcher, so the dialog gets no callback.
                    dialog.show(activity.getSupportFragmentManager(), "networkLostDialog")
                } else if (!activity.networkDialogShowing) {
                    activity.networkDialogShowing = true
                    if (lostDialog.isAdded()) {
                        if (lostDialog.isHidden()) {
                            val ft = activity.getSupportFragmentManager().beginTransaction()
                            ft.show(lostDialog)
                            ft.commit()
                        }
                    } else {
                        lostDialog.show(activity.getSupportFragmentManager(), "networkLostDialog")
                    }
                }
            }
        }

        @JvmStatic
        fun showRetryDialog(activity: LauncherActivity) {
            if (!activity.isFinishing()) {
                val dialog: RetryNetworkDialog
                val current = activity.retryDialog
                if (current == null) {
                    activity.retryShowing = true
                    dialog = RetryNetworkDialog()
                    activity.retryDialog = dialog
                    dialog.host = LauncherCallback(activity)
                } else if (activity.retryShowing) {
                    return
                } else {
                    activity.retryShowing = true
                    if (current.isAdded()) {
                        if (current.isHidden()) {
                            val ft = activity.getSupportFragmentManager().beginTransaction()
                            ft.show(current)
                            ft.commit()
                        }
                        return
                    }
                    dialog = current
                }
                dialog.show(activity.getSupportFragmentManager(), "retryNetworkDialog")
            }
        }
    }
}
