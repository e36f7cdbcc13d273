/*
 * Wraps an onCaptureStarted notification in a Runnable so it can be queued and delivered later.
 * run forwards the stored session, request, timestamp and frame number, in that order, to the
 * callback in the holder.
 */
package camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CaptureStartedTask implements Runnable {
    public final CameraCallbacks.CaptureCallbackHolder captureCallbacks;
    public final long frameNumber;
    public final CaptureRequest request;
    public final CameraCaptureSession session;
    public final long timestamp;

    /**
     * Timestamp and frameNumber are both long, so passing them in swapped order still compiles.
     * The callback would then receive each value in the other's place.
     */
    public CaptureStartedTask(
            CameraCallbacks.CaptureCallbackHolder captureCallbacks,
            CameraCaptureSession cameraCaptureSession,
            CaptureRequest request,
            long timestamp,
            long frameNumber) {
        this.captureCallbacks = captureCallbacks;
        this.session = cameraCaptureSession;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        CameraCallbacks.CaptureCallbackHolder captureCallbackHolder = this.captureCallbacks;
        captureCallbackHolder.callback.onCaptureStarted(session, request, timestamp, frameNumber);
    }
}
