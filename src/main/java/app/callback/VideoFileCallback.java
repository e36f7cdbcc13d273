package app.callback;

import java.io.File;

/** Receives the video file an {@link app.common.ImagePicker} recorded. */
public interface VideoFileCallback {
    void onSuccess(File file);
}
