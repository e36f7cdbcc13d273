package com.miraro.chatbot.utils;

/**
 * String checks.
 */
public class public__2 {
    public static boolean case__4(String s) {
        return ChatMessageUtils2.isNullOrBlank(s);
    }

    public static boolean else__4(String a, String b) {
        return ChatMessageUtils2.equalsNonNull(a, b);
    }
}
