package com.miraro.chatbot.utils;

/**
 * Writes to the help desk's preferences.
 */
public class while__2 {
    public static void try__4(String key, String value) {
        PrefsStore.putString(key, value);
    }

    public static void new__4(String key, int value) {
        PrefsStore.putInt(key, value);
    }
}
