package app.enums;

import androidx.camera.core.CameraSelector;

/** The camera the verification videos are taken with. */
public class CameraSelectors {
    public static final CameraSelector DEFAULT_BACK = CameraSelector.DEFAULT_BACK_CAMERA;
}
