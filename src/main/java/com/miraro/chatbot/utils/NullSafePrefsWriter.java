package com.miraro.chatbot.utils;

import android.content.SharedPreferences;

/**
 * Stores a string in the given preferences.
 */
public class NullSafePrefsWriter {
    public static void saveString(SharedPreferences prefs, String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
