package app.common;

import app.callback.FileCallback;

import java.io.File;

public class FileResultForwarder implements ActivityUtil.FileDownloadListener {

    public final FileCallback callback;

    public FileResultForwarder(FileCallback callback) {
        this.callback = callback;
    }

    @Override public void onProgress(int progress) {}
    /**
     * A failed download reaches the callback as a null file; progress is ignored.
     */
    @Override public void onError(Throwable e) {callback.onResult(null);}

    @Override
    public void onSuccess(File result) {
        callback.onResult(result);
    }
}
