package com.miraro.chatbot;

/**
 * Shows the chat again after the agent asked for a rating.
 */
public class RefreshChatTask implements Runnable {
    public final ChatMainActivity activity;

    public RefreshChatTask(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
