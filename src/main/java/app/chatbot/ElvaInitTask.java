package app.chatbot;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.material.datepicker.SharedObjectHolder;
import com.miraro.chatbot.utils.PrefsStore;

import app.analytics.store.ActivityHolder;
import app.analytics.store.AssetWriter;
import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;

import java.util.Timer;

/**
 * Starts the help desk for the app (on the UI thread of ChatLauncher.currentActivity): keeps the
 * app key, help-desk domain and app id with the app's name, package, version and file folder, gives
 * the device its help-desk id, then runs the init request (elva.startup.ElvaInitTask) on its own
 * thread.
 */
public class ElvaInitTask implements Runnable {
    public final String appKey;
    public final String domain;
    public final String appId;
    /** The last start's timer; the next start cancels it, so one stats task runs at a time. */
    public static Timer timer;

    public ElvaInitTask(String appKey, String domain, String appId) {
        this.appKey = appKey;
        this.domain = domain;
        this.appId = appId;
    }

    @Override
    public void run() {
        Activity activity = ChatLauncher.currentActivity;
        if (activity == null) {
            return;
        }
        ActivityHolder.init(activity);
        ActivityHolder.currentActivity = activity;
        PrefsStore.init(activity);
        SharedObjectHolder app = ChatSettings.AppConfig.instance.resourceHolder;
        app.do__5 = appKey;
        app.if__4 = domain;
        app.appId = appId;
        app.case__4 = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        app.try__4 = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            app.else__4 = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        app.rootDir = activity.getFilesDir().getAbsolutePath() + "/elva/";
        ChatSettings.AppConfig.instance.metadataHolder.deviceId = ChatSession.getDefault().getUuid();
        AssetWriter.active = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        new Thread(new elva.startup.ElvaInitTask(activity.getApplicationContext(), timer), "窗口一").start();
    }
}
