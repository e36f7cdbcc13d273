/*
 * Runs each download on a new thread named after the tag, and the tag is also set on the request.
 * It streams the response into a .part file beside the target and renames that file once it is
 * complete. Progress, success and error are posted to the main thread through one Handler. Every
 * instance shares the same OkHttpClient.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a URL into dir/fileName on a worker thread; the callback hears of it on the main thread. */
public class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable error);
    }

    public void download(String tag, String dir, String fileName, String url, DownloadCallback callback) {
        download(tag, new File(dir), fileName, url, callback);
    }

    public void download(String tag, File dir, String fileName, String url, DownloadCallback callback) {
        Thread worker = new Thread(() -> {
            File target = new File(dir, fileName);
            File part = new File(dir, fileName + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).tag(tag).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                dir.mkdirs();
                // contentLength is -1 when the server gives no length; in that case no progress is
                // posted at all.
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Percent of bytes so far, e.g. 1,500,000 of 5,000,000 gives 30; there
                            // is one post per chunk read, so the same value can repeat.
                            int progress = (int) (done * 100 / total);
                            mainHandler.post(() -> callback.onProgress(progress));
                        }
                    }
                }
                // The target appears only after the whole body is written, so a partial file never
                // carries the final name.
                if (!part.renameTo(target)) {
                    throw new IOException("Can't write " + target);
                }
                mainHandler.post(() -> callback.onSuccess(target));
            } catch (IOException | RuntimeException e) {
                // Any failure, including a non-2xx status, removes the partial file before onError
                // runs.
                part.delete();
                mainHandler.post(() -> callback.onError(e));
            }
        }, "download-" + tag);
        worker.start();
    }
}
