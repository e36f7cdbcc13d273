/*
 * Adapts FileDownloader.DownloadCallback to a single ResultCallback: success passes the file,
 * failure passes null, and progress is dropped.
 */
package app.common;

import java.io.File;

import app.callback.ResultCallback;

public class FileCallbackAdapter implements FileDownloader.DownloadCallback {

    public final ResultCallback callback;

    public FileCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        callback.onResult(file);
    }

    @Override
    public void onProgress(int progress) {
        // 不需要进度，直接忽略
    }

    /**
     * The Throwable is discarded, so the receiver learns only that no file arrived, not why.
     */
    @Override
    public void onError(Throwable error) {
        // 失败时回调 null
        callback.onResult(null);
    }
}
