package com.miraro.chatbot.core.sfsapi;

import android.content.Context;

import com.miraro.chatbot.utils.ErrorLogger;

import app.chat4.ChatSettings;

/**
 * Runs when the help desk could not be reached for init: records it, so the chat stays in its
 * not-initialised state until the next init.
 */
public class SendRequestProxyTask implements Runnable {
    public final Context context;

    public SendRequestProxyTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ChatSettings.AppConfig.instance.isInitDone = false;
        ErrorLogger.logError("Elva", "init unreachable");
    }
}
