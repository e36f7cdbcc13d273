package com.galnovo.common.arch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Vector

/** The stack of live activities, oldest first; swipe-back finds the screen beneath in it. */
class OhSwipeBackActivityManager : Application.ActivityLifecycleCallbacks {

    val activities: Vector<Activity> = Vector()

    companion object {
        @JvmStatic
        var instance: OhSwipeBackActivityManager? = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
