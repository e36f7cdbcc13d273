package com.miraro.chatbot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.mqtt.ChatMqttClient;

/**
 * Reconnects the help-desk chat when the network comes back while a chat screen is open.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ChatMqttClient client = ChatMqttClient.getInstance();
        if (ChatMessageUtils.isNetworkAvailable(context) && !client.connected) {
            client.connect(false);
        }
    }
}
