/*
 * Runnable that hands a consent-settings change to an EventController for later execution. The
 * constructor captures the controller, settings, delay, timestamp and force flag. When run, the
 * task first updates the controller's data-collection state from the settings, then applies them
 * through applyConsentSettings, passing false just before the force flag.
 */
package analytics;

public final class DeferredCallTask implements Runnable {
    public final int mode;
    public final EventController owner;
    public final ConsentSettings service;
    public final int delay;
    public final long time;
    public final boolean force;

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                owner.updateDataCollectionState(service);
                EventController.applyConsentSettings(owner, service, delay, time, false, force);
                break;

            default:
                owner.updateDataCollectionState(service);
                EventController.applyConsentSettings(owner, service, delay, time, false, force);
        }
    }

    /**
     * The argument i is stored as mode, and every value of i stores the same five fields.
     */
    public DeferredCallTask(EventController controller, ConsentSettings settings, int value, long timestamp, boolean forced, int i) {
        mode = i;
        if (i != 1) {
            owner = controller;
            service = settings;
            delay = value;
            time = timestamp;
            force = forced;
        } else {
            owner = controller;
            service = settings;
            delay = value;
            time = timestamp;
            force = forced;
        }
    }
}
