/*
 * Holds one shared preferences file, opened lazily and shared by the typed getters and setters;
 * while it cannot be opened, reads give "" or 0 and writes are dropped.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.store.ActivityHolder;

/**
 * The help desk's own preferences file. Opened on first use from the help-desk context.
 */
public class PrefsStore {
    public static SharedPreferences prefs;

    public static SharedPreferences init(Context context) {
        if (prefs == null && context != null) {
            // Only the first call with a non-null context opens the file; later calls return the
            // same instance.
            prefs = context.getApplicationContext().getSharedPreferences("elva_sdk_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static SharedPreferences get() {
        // Falls back to ActivityHolder.context when init was never called; if that is null too,
        // the file stays unopened and is tried again on the next access.
        return prefs != null ? prefs : init(ActivityHolder.context);
    }

    public static String getString(String key) {
        SharedPreferences p = get();
        return p == null ? "" : p.getString(key, "");
    }

    public static int getInt(String key) {
        SharedPreferences p = get();
        return p == null ? 0 : p.getInt(key, 0);
    }

    public static void putString(String key, String value) {
        SharedPreferences p = get();
        // apply writes in the background, so getters see the value at once but it may reach disk
        // later.
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences p = get();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences p = get();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }
}
