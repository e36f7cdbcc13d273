/*
 * Abstract Application base whose onCreate stores itself in the companion instance, registers an
 * ActivityLifecycleTracker, installs CrashCollectHandler as the default uncaught-exception handler
 * while keeping the old one, and creates one OhSwipeBackActivityManager. Its public fields hold
 * activity and network-listener state shared with other code; CrashCollectHandler, for instance,
 * finishes everything in activities.
 */
package com.galnovo.common

import android.app.Activity
import android.os.Trace
import androidx.multidex.MultiDexApplication
import com.galnovo.common.arch.OhSwipeBackActivityManager
import com.galnovo.common.event.BackStageFireBaseEvent
import app.res3.ActivityLifecycleTracker
import listener.NetworkListener
import java.lang.ref.WeakReference

abstract class CommonAppContext : MultiDexApplication() {

    @JvmField
    var activeCount: Int = 0
    @JvmField
    var initialized: Boolean = false
    @JvmField
    var currentActivity: WeakReference<Activity>? = null
    @JvmField
    val pendingTasks: MutableList<Runnable> = ArrayList(8)
    @JvmField
    val activities: MutableList<Activity> = ArrayList(8)
    @JvmField
    var backStageEvent: BackStageFireBaseEvent? = null

    companion object {
        /**
         * Lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CommonAppContext

        val sInstance: CommonAppContext
            get() = instance
    }

    @JvmField
    var listeners: MutableList<NetworkListener> = ArrayList(4)

    /**
     * Null when nothing is stored or the activity has been garbage-collected.
     */
    fun getCurrentActivity() = currentActivity?.get()

    abstract fun onInitialize()

    abstract fun onConfigure()

    override fun onCreate() {
        Trace.beginSection("CommonAppContext.onCreate")
        super.onCreate()
        // Set before the crash handler is installed, since that handler reads instance.activities.
        instance = this
        val lifecycleTracker = ActivityLifecycleTracker(this)
        registerActivityLifecycleCallbacks(lifecycleTracker)
        //添加crashHandler to uncatchException、Crash
        CrashCollectHandler.instance.let {
            it.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
        // Only the first onCreate creates the manager; a later call keeps the existing one.
        if (OhSwipeBackActivityManager.instance == null) {
            OhSwipeBackActivityManager.instance = OhSwipeBackActivityManager().apply {
                registerActivityLifecycleCallbacks(this)
            }
        }
        Trace.endSection()
    }
}
