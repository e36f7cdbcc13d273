/*
 * Adapts a download callback to a single result callback: a downloaded file is forwarded, an error
 * becomes a null result, and progress is ignored.
 */
package app.common;

import app.callback.ResultCallback;

import java.io.File;

public class FileResultForwarder implements FileDownloader.DownloadCallback {

    public final ResultCallback<File> callback;

    public FileResultForwarder(ResultCallback<File> callback) {
        this.callback = callback;
    }

    @Override public void onProgress(int progress) {}
    @Override public void onError(Throwable e) {callback.onResult(null);}

    @Override
    public void onSuccess(File result) {
        callback.onResult(result);
    }
}
