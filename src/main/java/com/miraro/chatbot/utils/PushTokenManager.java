package com.miraro.chatbot.utils;

/**
 * The third-party push token (platform 3 or 4) the help desk reports with the device info.
 */
public class PushTokenManager {
    public static class Holder {
        public static final PushTokenManager INSTANCE = new PushTokenManager();
    }

    public int getPlatform() {
        return PrefsStore.getInt("set_mqtt_push_platform");
    }

    public String getToken() {
        return PrefsStore.getString("set_mqtt_push_token");
    }
}
