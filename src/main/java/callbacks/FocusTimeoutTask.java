package callbacks;

import app.enums.CameraException;

/**
 * Ends a focus request that ran past its timeout, unless a newer request has taken its place.
 */
public class FocusTimeoutTask implements Runnable {
    public final FocusMeteringController controller;
    public final long timeoutId;
    public final int kind;

    public FocusTimeoutTask(FocusMeteringController controller, long timeoutId, int kind) {
        this.controller = controller;
        this.timeoutId = timeoutId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (controller.timeoutId == timeoutId && controller.lastCompleter != null) {
            controller.lastCompleter.setException(new CameraException("Focus timed out."));
            controller.lastCompleter = null;
        }
    }
}
