package com.miraro.chatbot;

/**
 * The FAQ finished loading: shows it.
 */
public class AppLogger extends FaqRefreshTask {
    public AppLogger(FAQActivity activity) {
        super(activity);
    }
}
