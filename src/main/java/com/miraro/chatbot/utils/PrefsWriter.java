package com.miraro.chatbot.utils;

import android.content.SharedPreferences;

/**
 * Writes one value into a preferences file.
 */
public class PrefsWriter {
    public static void saveString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
