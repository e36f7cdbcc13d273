/*
 * Runs a timestamped callback later: kind 0, set by the TimedTarget constructor, passes the
 * timestamp to process, and kind 1, set by the MeasurementService constructor, passes it to
 * case__4().class__3 on the service's for__4 object.
 */
package analytics;

public final class DeferredCallbackTask implements Runnable {
    public final long timestamp;
    public final Object target;
    public final int kind;

    public DeferredCallbackTask(MeasurementService service, long time) {
        this.kind = 1;
        this.target = service;
        this.timestamp = time;
    }

    public DeferredCallbackTask(TimedTarget listener, long time) {
        this.kind = 0;
        this.target = listener;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TimedTarget) target).process(timestamp);
                return;
            default:
                ((com.google.android.gms.measurement.internal.new__2) ((MeasurementService) target).for__4).case__4().class__3(timestamp);
                ((MeasurementService) target).pendingTask = null;
                return;
        }
    }
}
