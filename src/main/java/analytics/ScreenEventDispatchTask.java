/*
 * Runnable that holds the arguments for one screen event dispatch and passes them unchanged to its
 * owner's dispatchScreenEvent when run.
 */
package analytics;

public final class ScreenEventDispatchTask implements Runnable {
    public final MeasurementService owner;
    public final ScreenEvent previousEvent;
    public final ScreenEvent event;
    public final long timestamp;
    public final boolean persistent;

    public ScreenEventDispatchTask(MeasurementService owner, ScreenEvent previousEvent, ScreenEvent event, long timestamp, boolean persistent) {
        this.owner = owner;
        this.previousEvent = previousEvent;
        this.event = event;
        this.timestamp = timestamp;
        this.persistent = persistent;
    }

    @Override
    public final void run() {
        // The last argument is always null, so no prebuilt event reaches the owner, unlike
        // PendingActionTask's kind 2.
        owner.dispatchScreenEvent(previousEvent, event, timestamp, persistent, null);
    }
}
