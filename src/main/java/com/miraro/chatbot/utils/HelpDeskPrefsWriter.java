package com.miraro.chatbot.utils;

/**
 * Writes to the help desk's preferences.
 */
public class HelpDeskPrefsWriter {
    public static void putString(String key, String value) {
        PrefsStore.putString(key, value);
    }

    public static void putInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }
}
