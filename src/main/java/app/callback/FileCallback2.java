package app.callback;

import java.io.File;

/** Receives the video file an {@link app.common.ImagePicker} recorded. */
public interface FileCallback2 {
    void onSuccess(File file);
}
