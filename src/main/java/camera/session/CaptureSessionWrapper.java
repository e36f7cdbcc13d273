package camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Wraps a capture session; subclasses send repeating and burst captures to the delegate.
 */
public abstract class CaptureSessionWrapper {
    public final CameraCaptureSession delegate;
    public final Object handler;

    protected CaptureSessionWrapper(CameraCaptureSession delegate, Object handler) {
        this.delegate = delegate;
        this.handler = handler;
    }

    public abstract int setRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;

    public abstract int captureBurst(List<CaptureRequest> list, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;
}
