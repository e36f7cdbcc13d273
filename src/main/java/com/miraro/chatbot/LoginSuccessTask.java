package com.miraro.chatbot;

/**
 * The help desk accepted the login: the chat is ready.
 */
public class LoginSuccessTask implements Runnable {
    public final ChatMainActivity activity;

    public LoginSuccessTask(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        app.chat.mqtt.ChatMqttClient.initialized = true;
        activity.refresh();
    }
}
