package com.miraro.chatbot;

/**
 * After a message was withdrawn: shows the chat list again.
 */
public class ClearWithdrawTask implements Runnable {
    public final ChatMainActivity activity;

    public ClearWithdrawTask(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.notifyListChanged();
    }
}
