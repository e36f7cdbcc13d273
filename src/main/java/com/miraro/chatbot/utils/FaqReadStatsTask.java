/*
 * A Runnable that reports one FAQ read event as a JSON POST to a tracking endpoint. It combines
 * the constructor's ids with app, player, device and language values from the shared settings,
 * then logs the response.
 */
package com.miraro.chatbot.utils;

import org.json.JSONObject;

import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;
import app.chat.mqtt.ChatMqttClient;

/**
 * All three ids are fixed at construction; note the constructor takes them in the order publishId,
 * type, source.
 */
public final class FaqReadStatsTask implements Runnable {
    public final int publishId;
    public final int source;
    public final int type;

    public FaqReadStatsTask(int publishId, int type, int source) {
        this.publishId = publishId;
        this.type = type;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            String host = ChatMqttClient.userToken;
            if (ChatMessageUtils2.isNullOrBlank(host)) {
                // The request falls back to a fixed default host when ChatMqttClient.userToken is
                // blank.
                host = "support.example";
            }

            JSONObject json = new JSONObject();

            ChatSettings config = ChatSettings.AppConfig.instance;
            int publishId = this.publishId;
            int type = this.type;
            int source = this.source;
            json.put("publishId", publishId);
            json.put("type", type);
            json.put("source", source);
            json.put("appId", config.resourceHolder.getAppId());
            json.put("platform", 2);
            json.put("language", ChatSession.getDefault().getLanguage());
            json.put("sdkVersion", "1.7.4");
            json.put("sdkVersionDetail", "1.7.4.5");
            json.put("playerId", config.sessionData.playerId);
            json.put("deviceId", config.metadataHolder.deviceId);
            StringBuilder host2 = new StringBuilder("https://");
            host2.append(host);
            host2.append("/elva/api/sdktrack/detail");
            String serverUrl = host2.toString();
            ErrorLogger.logError("Elva", "statisticsFaqReadedNum req:" + json + "req:" + serverUrl);
            HttpRequestSender request = new HttpRequestSender(serverUrl);
            // Any failure, including a network error or missing config, is printed, and the report
            // is neither retried nor returned.
            request.postJsonAndFlush(json);
            ErrorLogger.logError("Elva", "statisticsFaqReadedNum result:" + request.readResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
