/*
 * Wraps an onCaptureSequenceCompleted notification in a Runnable so it can be queued and delivered
 * later. When run executes, it passes the stored session, sequence id and frame number to the
 * callback in the holder.
 */
package camera.session;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureSequenceCompletedTask implements Runnable {
    public final CameraCallbacks.CaptureCallbackHolder captureCallbacks;
    public final long frameNumber;
    public final int sequenceId;
    public final CameraCaptureSession session;

    /**
     * The sequenceId argument comes before frameNumber, which is the reverse of the order in the
     * callback call.
     */
    public CaptureSequenceCompletedTask(
            CameraCallbacks.CaptureCallbackHolder captureCallbacks,
            CameraCaptureSession cameraCaptureSession,
            int sequenceId,
            long frameNumber) {
        this.captureCallbacks = captureCallbacks;
        this.session = cameraCaptureSession;
        this.sequenceId = sequenceId;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        CameraCallbacks.CaptureCallbackHolder captureCallbackHolder = this.captureCallbacks;
        // The holder's callback field is read only when run executes, not when the task is built.
        captureCallbackHolder.callback.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
    }
}
