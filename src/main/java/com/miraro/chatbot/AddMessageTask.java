/*
 * Runnable that adds one message to the chat as type 1, named by the map's nickname entry and with
 * an empty avatar.
 */
package com.miraro.chatbot;

import java.util.Map;

/**
 * Shows a message from the agent.
 */
public class AddMessageTask implements Runnable {
    public final ChatMainActivity activity;
    public final Map<String, String> message;

    public AddMessageTask(ChatMainActivity activity, Map<String, String> message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A missing nickname key gives an empty name; a key present with a null value passes null.
        String name = message.containsKey("nickname") ? message.get("nickname") : "";
        activity.addMessage(name, "", message, 1);
    }
}
