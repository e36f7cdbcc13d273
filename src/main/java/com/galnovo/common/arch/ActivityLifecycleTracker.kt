package com.galnovo.common.arch

import android.app.Activity
import android.app.Application
import android.os.Bundle

// Activity lifecycle hook of the common module, registered once by CommonAppContext; nothing in the
// tree reads from it, so its callbacks do nothing.
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmField
        var instance: ActivityLifecycleTracker? = null
    }
}
