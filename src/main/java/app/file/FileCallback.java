package app.file;

import java.io.File;

/** Told when a file job (compressing before an upload) starts, produces its file or fails. */
public interface FileCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable t);
}
