/*
 * Runnable that changes one MeasurementService's tokens when it runs: mode 0 promotes the pending
 * token to active, and any other mode clears the pending token.
 */
package analytics;

public final class FieldSwapTask implements Runnable {

    public final int mode;
    public final MeasurementService owner;

    public FieldSwapTask(MeasurementService measurementService, int mode) {
        this.mode = mode;
        this.owner = measurementService;
    }

    @Override
    public final void run() {
        // Only 0 is special, so modes 1 and -1 both clear pendingToken and leave activeToken as it
        // was.
        switch (mode) {
            case 0:
                MeasurementService flightService = owner;
                flightService.activeToken = flightService.pendingToken;
                break;
            default:
                MeasurementService mDrop = owner;
                mDrop.pendingToken = null;
                break;
        }
    }
}
