package com.miraro.chatbot.utils;

import org.json.JSONObject;

import app.chat4.ChatSettings;
import app.chat.mqtt.ChatMqttClient;
import app.daltelio.session.ChatSession;

/**
 * Posts one usage record of the given type. Every exception is swallowed, so the caller gets no
 * result. The blocking network I/O cannot run on Android's main thread.
 */
public final class StatisticsTask implements Runnable {

    public final int type;

    public StatisticsTask(int type) {
        this.type = type;
    }

    public void run() {
        try {
            String url = null;
            String userToken = ChatMqttClient.userToken;
            if (StringUtils.isNullOrBlank(userToken)) {
                url = "support-api.example";
            } else {
                url = userToken;
            }
            JSONObject obj = new JSONObject();
            ChatSettings chatSettings = ChatSettings.AppConfig.config;
            obj.put("type", type);
            obj.put("appId", chatSettings.resourceHolder.init());
            obj.put("platform", 2);
            obj.put("language", ChatSession.getDefault().getLanguage());
            obj.put("sdkVersion", "1.7.4");
            obj.put("sdkVersionDetail", "1.7.4.5");
            obj.put("playerId", chatSettings.session.playerId);
            obj.put("deviceId", chatSettings.metadata.deviceId);
            String sURL = "https://" + url + "/elva/api/sdktrack/list";
            AppLogger.logError("Elva", "statisticsFaqOrOpUseNum req:" + obj + "req:" + sURL);
            HttpRequest httpRequest = new HttpRequest(sURL);
            httpRequest.postJsonAndFlush(obj);
            AppLogger.logError("Elva", "statisticsFaqOrOpUseNum result:" + httpRequest.readResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
