package com.miraro.chatbot;

/**
 * Shows the chat after a rating was filed.
 */
public class ShowRateRunnable implements Runnable {
    public final ChatMainActivity activity;

    public ShowRateRunnable(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifyListChanged();
    }
}
