/*
 * Runnable that sends a message with its key and type into the chat. It builds a
 * ChatMessageRunnable for the current ChatFragment and runs it at once on the same thread.
 */
package com.miraro.chatbot;

/**
 * A message the app sends into the chat on the user's behalf.
 */
public class MainActivityRunnable implements Runnable {
    public final ChatMainActivity activity;
    public final String message;
    public final String key;
    public final String type;

    public MainActivityRunnable(ChatMainActivity activity, String message, String key, String type) {
        this.activity = activity;
        this.message = message;
        this.key = key;
        this.type = type;
    }

    @Override
    public void run() {
        // With no ChatFragment in front, the message is dropped.
        if (activity.chatFragment() != null) {
            new chatui.ChatMessageRunnable(activity.chatFragment(), message, key, type).run();
        }
    }
}
