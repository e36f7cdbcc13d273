package com.galnovo.common

import android.app.Activity
import android.os.Trace
import androidx.multidex.MultiDexApplication
import com.galnovo.common.arch.ActivityLifecycleTracker
import com.galnovo.common.event.BackStageFireBaseEvent
import lifecycle.AppLifecycleCallbacks
import listener.ContextListener
import java.lang.ref.WeakReference

abstract class CommonAppContext : MultiDexApplication() {

    var activeCount: Int = 0
    var initialized: Boolean = false
    @JvmField
    var currentActivity: WeakReference<Activity>? = null
    val pendingTasks: MutableList<Runnable> = ArrayList(8)
    val activities: MutableList<Activity> = ArrayList(8)
    var backStageEvent: BackStageFireBaseEvent? = null

    companion object {
        lateinit var instance: CommonAppContext
    }

    var listeners: MutableList<ContextListener> = ArrayList(4)

    fun getCurrentActivity() = currentActivity?.get()

    abstract fun onInitialize()

    abstract fun onConfigure()

    override fun onCreate() {
        Trace.beginSection("CommonAppContext.onCreate")
        super.onCreate()
        // Set first so CrashCollectHandler can reach the tracked activities; reading instance
        // before this throws UninitializedPropertyAccessException.
        instance = this
        val lifecycleTracker = AppLifecycleCallbacks(this)
        registerActivityLifecycleCallbacks(lifecycleTracker)
        //添加crashHandler to uncatchException、Crash
        CrashCollectHandler.instance.let {
            // The previous handler is kept, but CrashCollectHandler only forwards to it when the
            // throwable is null.
            it.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
        // The null check means the tracker is created and registered only once.
        if (ActivityLifecycleTracker.instance == null) {
            ActivityLifecycleTracker.instance = ActivityLifecycleTracker().apply {
                registerActivityLifecycleCallbacks(this)
            }
        }
        Trace.endSection()
    }
}
