package com.facebook.login;

import android.content.SharedPreferences;

/**
 * Stores a flag in the given preferences (R8-synthesized helper of the app).
 */
public final class do__2 {
    private do__2() {
    }

    public static void do__5(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
