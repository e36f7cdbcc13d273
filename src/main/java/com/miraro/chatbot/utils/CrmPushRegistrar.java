/*
 * Decides whether push registration must be sent again and, if so, starts CrmTokenTask on a new
 * thread; nothing runs unless ChatMqttClient.pendingFlag is set. The uid (welcomeText, else device
 * id), the token (config name) and the platform (priority) are compared in turn with stored
 * preferences, and the first difference found triggers the send.
 */
package com.miraro.chatbot.utils;

import app.chat4.ChatSettings;
import app.message.WelcomeConfig;
import app.chat.mqtt.ChatMqttClient;
import elva.startup.CrmTokenTask;

public class CrmPushRegistrar {
    /**
     * Shared static value, overwritten on each run that finds a session config.
     */
    public static String pushUid = "";

    public static void registerPushIfNeeded() {
        if (ChatMqttClient.pendingFlag) {
            boolean pushTokenNeedSent = false;
            int pushPlatform = -1;
            String pushToken = "";
            WelcomeConfig cliConfig = ChatSettings.AppConfig.instance.sessionData;
            if (cliConfig != null) {
                if (!ChatMessageUtils2.isNullOrBlank(cliConfig.welcomeText)) {
                    pushUid = cliConfig.welcomeText;
                } else {
                    pushUid = ChatSettings.AppConfig.instance.metadataHolder.deviceId;
                }
                pushTokenNeedSent = !ChatMessageUtils2.isNullOrBlank(pushUid)
                        && !ChatMessageUtils2.equalsNonNull(pushUid, PrefsStore.getString("set_crm_push_uid"));
            }
            // The token is checked only when the uid is unchanged, and the platform only when both
            // are unchanged; no difference means no send.
            if (!pushTokenNeedSent) {
                boolean udidNeedSent = false;
                if (cliConfig != null
                        && !ChatMessageUtils2.isNullOrBlank(cliConfig.name)) {
                    udidNeedSent = !ChatMessageUtils2.equalsNonNull(cliConfig.name, PrefsStore.getString("set_crm_push_token"));
                }
                if (!udidNeedSent) {

                    boolean platformNeedSent = false;
                    if (cliConfig != null) {
                        platformNeedSent = cliConfig.priority != PrefsStore.getInt("set_crm_push_platform");
                    }
                    if (!platformNeedSent) {
                        return;
                    }
                }
            }
            if (cliConfig != null) {
                pushPlatform = cliConfig.priority;
                pushToken = cliConfig.name;
                // Even after a change is found, no task starts unless both token and uid are
                // non-blank.
                if (!ChatMessageUtils2.isNullOrBlank(pushToken) && !ChatMessageUtils2.isNullOrBlank(pushUid)) {
                    new Thread(new CrmTokenTask(pushUid, pushToken, pushPlatform)).start();
                }
            }
        }
    }
}
