package com.miraro.chatbot.utils;

/**
 * Sends the push token to the help desk once it changed.
 */
public class CrmPushSender {
    public static void sendTokenIfChanged() {
        CrmPushRegistrar.registerPushIfNeeded();
    }
}
