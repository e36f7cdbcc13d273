/*
 * Two final wrappers, each fixing one camera2 session callback (capture or state) at construction;
 * the outer class cannot be instantiated and only groups them.
 */
package camera.session;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Holders of the session callbacks that the replay tasks hand their calls to.
 */
public final class CameraCallbacks {
    private CameraCallbacks() {
    }

    public static final class CaptureCallbackHolder {
        public final CameraCaptureSession.CaptureCallback callback;

        public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback callback) {
            this.callback = callback;
        }
    }

    public static final class StateCallbackHolder {
        public final CameraCaptureSession.StateCallback callback;

        public StateCallbackHolder(CameraCaptureSession.StateCallback callback) {
            this.callback = callback;
        }
    }
}
