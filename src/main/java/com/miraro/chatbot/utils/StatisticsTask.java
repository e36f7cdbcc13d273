/*
 * Builds a JSON record holding an event type plus app, language, player and device identifiers,
 * posts it over HTTPS to the sdktrack endpoint, and logs both the request and the reply. The work
 * runs on whichever thread executes this Runnable.
 */
package com.miraro.chatbot.utils;

import org.json.JSONObject;

import app.chat4.ChatSettings;
import app.chat.mqtt.ChatMqttClient;
import app.daltelio.session.ChatSession;

public final class StatisticsTask implements Runnable {

    /**
     * Set once at construction and sent unchanged as the record's "type" field.
     */
    public final int type;

    public StatisticsTask(int type) {
        this.type = type;
    }

    public void run() {
        try {
            String url = null;
            String userToken = ChatMqttClient.userToken;
            // The value in ChatMqttClient.userToken serves as the host when it is non-blank;
            // otherwise a fixed host is used.
            if (ChatMessageUtils2.isNullOrBlank(userToken)) {
                url = "support-api.example";
            } else {
                url = userToken;
            }
            JSONObject obj = new JSONObject();
            ChatSettings chatSettings = ChatSettings.AppConfig.instance;
            obj.put("type", type);
            obj.put("appId", chatSettings.resourceHolder.getAppId());
            obj.put("platform", 2);
            obj.put("language", ChatSession.getDefault().getLanguage());
            obj.put("sdkVersion", "1.7.4");
            obj.put("sdkVersionDetail", "1.7.4.5");
            obj.put("playerId", chatSettings.sessionData.playerId);
            obj.put("deviceId", chatSettings.metadataHolder.deviceId);
            String sURL = "https://" + url + "/elva/api/sdktrack/list";
            ErrorLogger.logError("Elva", "statisticsFaqOrOpUseNum req:" + obj + "req:" + sURL);
            HttpRequestSender httpRequest = new HttpRequestSender(sURL);
            httpRequest.postJsonAndFlush(obj);
            ErrorLogger.logError("Elva", "statisticsFaqOrOpUseNum result:" + httpRequest.readResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
