package com.miraro.chatbot;

/**
 * The FAQ finished loading: shows it.
 */
public class FaqLoadedTask extends FaqRefreshTask {
    public FaqLoadedTask(FAQActivity activity) {
        super(activity);
    }
}
