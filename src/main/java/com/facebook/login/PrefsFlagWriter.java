package com.facebook.login;

import android.content.SharedPreferences;

/**
 * Stores a flag in the given preferences (R8-synthesized helper of the app).
 */
public final class PrefsFlagWriter {
    private PrefsFlagWriter() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
