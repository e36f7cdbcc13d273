/*
 * Runnable that hands one message map to the chat activity as type 1, with the sender name and
 * avatar it was built with.
 */
package com.miraro.chatbot;

import java.util.Map;

/**
 * Shows a photo or video message of the chat history.
 */
public class AddMediaMessageRunnable implements Runnable {
    public final ChatMainActivity activity;
    public final String name;
    public final String avatar;
    public final Map<String, String> message;

    public AddMediaMessageRunnable(ChatMainActivity activity, String name, String avatar, Map<String, String> message) {
        this.activity = activity;
        this.name = name;
        this.avatar = avatar;
        this.message = message;
    }

    @Override
    public void run() {
        // Type 1 is also what ShowMessageTask and ShowFormChatTask pass; AddMessageRunnable passes
        // 0.
        activity.addMessage(name, avatar, message, 1);
    }
}
