/*
 * Passes both checks straight to ChatMessageUtils2, so their results are exactly that class's.
 */
package com.miraro.chatbot.utils;

/**
 * String checks.
 */
public class StringChecks {
    public static boolean isNullOrBlank(String s) {
        return ChatMessageUtils2.isNullOrBlank(s);
    }

    public static boolean equalsNonNull(String a, String b) {
        return ChatMessageUtils2.equalsNonNull(a, b);
    }
}
