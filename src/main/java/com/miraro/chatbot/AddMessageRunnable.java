/*
 * Runnable that adds one message to the chat under the channel's name and avatar, taken from the
 * shared session config.
 */
package com.miraro.chatbot;

import app.chat4.ChatSettings;
import app.message.WelcomeConfig;

import java.util.Map;

/**
 * Shows a message of the chat history.
 */
public class AddMessageRunnable implements Runnable {
    public final ChatMainActivity activity;
    public final Map<String, String> message;

    public AddMessageRunnable(ChatMainActivity activity, Map<String, String> message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it is built, so a later session change shows in the
        // message. Type 0 differs from the 1 the other add tasks use.
        WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
        activity.addMessage(session.channelName, session.channelAvatar, message, 0);
    }
}
