/*
 * Download callback that, on success, asks DownloadUtil to delete old AIML files using the stored
 * directory and file name; failures are ignored.
 */
package com.miraro.chatbot.utils;

import org.fusesource.mqtt.client.Callback;

public final class FaqCallback implements Callback<Void> {
    public final String directory;
    public final String fileName;

    public FaqCallback(String directory, String name) {
        this.directory = directory;
        this.fileName = name;
    }

    @Override
    public void onSuccess(Void arg) {
        DownloadUtil.deleteOldAimlFiles(directory, fileName);
    }

    @Override
    public void onFailure(Throwable err) {
    }
}
