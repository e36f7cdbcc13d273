/*
 * Activity lifecycle callbacks that act only on creation, plus a constructor that records a start
 * time and probes the classpath for two engine classes. All state lives in static fields, so each
 * new instance overwrites startTime and reruns the probes, and every reader sees one shared set of
 * values.
 */
package app.chatbot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static long startTime = 0L;
    public static boolean launcherVisible = false;
    public static boolean unityFound = false;
    public static boolean isLauncherActivity = false;
    public static boolean cocosFound = false;

    /**
     * Sets isLauncherActivity when the created activity's class matches the package's launch
     * activity, or on any creation when no launch activity can be resolved; nothing here resets
     * it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PackageManager packageManager = activity.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        String launcherClassName;
        if (launchIntent != null && launchIntent.getComponent() != null) {
            launcherClassName = launchIntent.getComponent().getClassName();
        } else {
            launcherClassName = "";
        }

        String className = activity.getComponentName().getClassName();
        boolean isLauncher = launcherClassName.equals(className);
        if ((TextUtils.isEmpty(launcherClassName) || isLauncher) && !isLauncherActivity) {
            isLauncherActivity = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Each probe catches only ClassNotFoundException; the superclass name lookups discard their
     * results.
     */
    public LifecycleTracker() {
        startTime = System.currentTimeMillis();

        // detect the game engine the host app is built with
        try {
            Class unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            unityFound = true;
            unityPlayer.getSuperclass().getName();
        } catch (ClassNotFoundException e) {
        }

        try {
            Class cocosActivity = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            cocosFound = true;
            cocosActivity.getSuperclass().getName();
        } catch (ClassNotFoundException e) {
            // cocosFound ends false only when Unity is present and Cocos is not; with neither
            // class present this catch still sets it true.
            if (!unityFound) {
                cocosFound = true;
            }
        }

    }
}
