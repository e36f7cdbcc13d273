package camera;

import java.io.File;

/**
 * What an {@link app.common.ImagePicker} reports: the camera is about to open, a photo was taken or
 * picked, or nothing came back.
 */
public interface FileCallback {
    default void beforeCamera() {
    }

    void onSuccess(File file);

    default void onFailure() {
    }
}
