package com.miraro.chatbot;

/**
 * Shows the unread mark on the web page in front.
 */
public class WebViewRefreshTask implements Runnable {
    public final WebViewActivity activity;

    public WebViewRefreshTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showUnread();
    }
}
