/*
 * MQTT publish callback. On success it calls DownloadUtil.deleteOldAimlFiles with the topic and
 * payload and then reinitialises the bot from the app settings; on failure it sets
 * ChatBotController.botAvailable to false.
 */
package com.miraro.chatbot.utils;

import org.fusesource.mqtt.client.Callback;

import app.chatbot2.ChatBotController;
import app.chat4.ChatSettings;

public final class PublishCallback implements Callback<Void> {
    public final String topic;
    public final String payload;

    public PublishCallback(String topic, String payload) {
        this.topic = topic;
        this.payload = payload;
    }

    @Override
    public void onSuccess(Void aVoid) {
        DownloadUtil.deleteOldAimlFiles(topic, payload);


        ChatSettings settings = ChatSettings.AppConfig.instance;
        // Requires ChatSettings.AppConfig.instance and its resourceHolder and sessionData to be
        // set when the publish succeeds.
        ChatBotController.initBot(settings.resourceHolder.getAppId(), settings.sessionData.iconUrl);
    }

    @Override
    public void onFailure(Throwable value) {
        ChatBotController.botAvailable =false;

    }


}
