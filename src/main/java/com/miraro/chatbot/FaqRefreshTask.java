package com.miraro.chatbot;

/**
 * Shows the FAQ again after it changed.
 */
public class FaqRefreshTask implements Runnable {
    public final FAQActivity activity;

    public FaqRefreshTask(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}
