/*
 * Runnable that sets the chat fragment's view state to 0; nothing happens without a ChatFragment
 * in front.
 */
package com.miraro.chatbot;

/**
 * Shows that the chat is connecting.
 */
public class ConnectingStateTask implements Runnable {
    public final ChatMainActivity activity;

    public ConnectingStateTask(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setStatus(0);
    }
}
