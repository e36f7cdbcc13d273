package com.miraro.chatbot;

/**
 * Shows the rating panel the agent asked for.
 */
public class ShowEvaluationRunnable implements Runnable {
    public final ChatMainActivity activity;

    public ShowEvaluationRunnable(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
