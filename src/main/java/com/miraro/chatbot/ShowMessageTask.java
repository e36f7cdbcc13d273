/*
 * Runnable that adds one agent message to the chat as type 1, keeping the name and avatar given at
 * construction.
 */
package com.miraro.chatbot;

import java.util.Map;

/**
 * Shows a message from the agent.
 */
public class ShowMessageTask implements Runnable {
    public final ChatMainActivity activity;
    public final String name;
    public final String avatar;
    public final Map<String, String> message;

    public ShowMessageTask(ChatMainActivity activity, String name, String avatar, Map<String, String> message) {
        this.activity = activity;
        this.name = name;
        this.avatar = avatar;
        this.message = message;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the task, and does nothing without a ChatFragment in
        // front.
        activity.addMessage(name, avatar, message, 1);
    }
}
