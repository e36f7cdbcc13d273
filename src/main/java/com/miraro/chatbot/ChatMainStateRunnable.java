/*
 * Runnable that makes the chat activity update its message list adapter; it does nothing unless a
 * ChatFragment is in front.
 */
package com.miraro.chatbot;

/**
 * Shows the question just asked.
 */
public class ChatMainStateRunnable implements Runnable {
    public final ChatMainActivity activity;

    public ChatMainStateRunnable(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
