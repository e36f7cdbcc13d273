package com.miraro.chatbot.utils;

import android.content.SharedPreferences;

/**
 * Stores a string in the given preferences.
 */
public class throw__2 {
    public static void do__5(SharedPreferences prefs, String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
