package camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Adapts a CameraCaptureSession to CaptureSessionWrapper by routing repeating and burst
 * submissions to the delegate's executor-based variants.
 */
public class DefaultSessionWrapper extends CaptureSessionWrapper {
    public DefaultSessionWrapper(CameraCaptureSession cameraCaptureSession) {
        super(cameraCaptureSession, null);
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.delegate.setSingleRepeatingRequest(request, executor, captureCallback);
    }

    @Override
    public int captureBurst(List<CaptureRequest> list, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.delegate.captureBurstRequests(list, executor, captureCallback);
    }
}
