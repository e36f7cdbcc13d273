/*
 * Turns the IM SDK's download outcome into one ResultCallback call.
 */
package app.call;

import com.tencent.imsdk.TIMCallBack;

import java.io.File;

import app.callback.ResultCallback;

/**
 * A voice message's sound was saved to file: the caller gets the file.
 */
public class SoundDownloadCallback implements TIMCallBack {
    public final ImMessageHandler handler;
    public final File file;
    public final ResultCallback<File> callback;

    public SoundDownloadCallback(ImMessageHandler handler, File file, ResultCallback<File> callback) {
        this.handler = handler;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String desc) {
        // Failure arrives as a null result, so the callback must accept null.
        callback.onResult(null);
    }

    @Override
    public void onSuccess() {
        // The File handed over is the one given at construction.
        callback.onResult(file);
    }
}
