/*
 * Sends one button-action statistic for a message to a remote stats endpoint as a background
 * Runnable. run builds a JSON body with app id, device id, fixed SDK version strings, the action
 * and the parsed message, posts it over https to the host held in ChatMqttClient.userToken, and
 * logs both request and response. Any failure, including messageJson that is not JSON object text,
 * is caught and printed, so the task ends quietly.
 */
package com.miraro.chatbot.utils;

import app.chat4.ChatSettings;
import app.chat.mqtt.ChatMqttClient;

import org.json.JSONObject;

public final class SimilarMatchStatsTask implements Runnable {

    public final String action;
    public final String messageJson;

    /**
     * btnTitle becomes action and unsolved becomes messageJson, which must be JSON object text.
     */
    public SimilarMatchStatsTask(String btnTitle, String unsolved) {
        action = btnTitle;
        messageJson = unsolved;
    }

    @Override
    public void run() {

        try {

            String aislelist = ChatMqttClient.userToken;
            if (ChatMessageUtils2.isNullOrBlank(aislelist)) {
                // A blank token falls back to a fixed host.
                aislelist = "chat-service.example";
            }


            JSONObject json = new JSONObject();
            json.put("appId", ChatSettings.AppConfig.instance.resourceHolder.getAppId());
            json.put("deviceId", ChatSettings.AppConfig.instance.metadataHolder.deviceId);
            json.put("sdkVersion", "1.7.4");
            json.put("sdkVersionDetail", "1.7.4.5");
            json.put("action", action);
            json.put("message", new JSONObject(messageJson));

            StringBuilder buf = new StringBuilder();
            buf.append("https://");
            buf.append(aislelist);
            buf.append("/elva/api/sdktrack/SimilarAnswerStats");
            ErrorLogger.logError("Elva", "statisticsIsSimilarMatchNum req:" + json + "req:" + buf.toString());

            HttpRequestSender sender = new HttpRequestSender(buf.toString());

            sender.postJsonAndFlush(json);

            // The response is read only after the body has been posted and flushed.
            String result = sender.readResponse();
            ErrorLogger.logError("Elva", "statisticsIsSimilarMatchNum result:" + result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
