package camera.session;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Holds a session-state code and replays it as the matching CameraCaptureSession.StateCallback
 * method when run executes. The codes map as follows: 0 is onActive, 1 onCaptureQueueEmpty, 2
 * onConfigureFailed, 3 onReady, 4 onClosed, and any other value onConfigured. The code is fixed at
 * construction, so each task delivers exactly one state change for its session.
 */
public final class SessionStateChangedTask implements Runnable {
    public final int state;
    public final CameraCallbacks.StateCallbackHolder stateCallbacks;
    public final CameraCaptureSession session;

    /**
     * The last argument is the state code described above. Producers and run must agree on the
     * same numbering.
     */
    public SessionStateChangedTask(CameraCallbacks.StateCallbackHolder stateCallbacks, CameraCaptureSession cameraCaptureSession, int i) {
        this.state = i;
        this.stateCallbacks = stateCallbacks;
        this.session = cameraCaptureSession;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder = this.stateCallbacks;
                stateCallbackHolder.callback.onActive(session);
                return;
            case 1:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder2 = this.stateCallbacks;
                stateCallbackHolder2.callback.onCaptureQueueEmpty(session);
                return;
            case 2:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder3 = this.stateCallbacks;
                stateCallbackHolder3.callback.onConfigureFailed(session);
                return;
            case 3:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder4 = this.stateCallbacks;
                stateCallbackHolder4.callback.onReady(session);
                return;
            case 4:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder5 = this.stateCallbacks;
                stateCallbackHolder5.callback.onClosed(session);
                return;
            // Every code outside 0 to 4 lands here, including negative values. For example, 5 or
            // -1 both end up as onConfigured.
            default:
                CameraCallbacks.StateCallbackHolder stateCallbackHolder6 = this.stateCallbacks;
                stateCallbackHolder6.callback.onConfigured(session);
                return;
        }
    }
}
