package com.miraro.chatbot.utils;

/**
 * Sends the push token to the help desk once it changed.
 */
public class super__2 {
    public static void do__5() {
        CrmPushRegistrar.registerPushIfNeeded();
    }
}
