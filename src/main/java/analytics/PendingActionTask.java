/*
 * Runnable that packs three kinds of deferred action into one class. Each constructor fixes kind
 * and stores its arguments in the generic Object fields. run() casts those fields back according
 * to kind. Kind 0 sets a Rollout's user id or cached value, kind 1 forwards a user property to an
 * EventController, and kind 2 dispatches a screen_view on a MeasurementService.
 */
package analytics;

import android.os.Bundle;

public final class PendingActionTask implements Runnable {

    /**
     * Each constructor sets its own value: 0 for Rollout, 1 for EventController and 2 for
     * MeasurementService. run() casts target, key, value and extra to match, so a mismatched kind
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object key;
    public final Object value;
    public final Object extra;
    /**
     * Used by kinds 1 and 2, as the property time and the event time. Kind 0 ignores it.
     */
    public final long time;

    public PendingActionTask(Rollout rollout, String value, String source, String connector, long timestamp) {
        this.kind = 0;
        this.target = rollout;
        this.key = value;
        this.value = source;
        this.extra = connector;
        this.time = timestamp;
    }

    public PendingActionTask(EventController controller, String key, String value, Object data, long timestamp) {
        this.kind = 1;
        this.target = controller;
        this.key = key;
        this.value = value;
        this.extra = data;
        this.time = timestamp;
    }

    public PendingActionTask(MeasurementService service, Bundle bundle, ScreenEvent currentScreen, ScreenEvent upcomingScreen, long timestampMillis) {
        this.kind = 2;
        this.target = service;
        this.key = bundle;
        this.value = currentScreen;
        this.extra = upcomingScreen;
        this.time = timestampMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // With a null key, value becomes the user id and is passed with a null second
                // argument. Otherwise value replaces the service's cachedValue under the service
                // lock.
                if ((String) key == null) {
                    ((Rollout)target).services.measurementHolder.getMeasurementService().setUserIdInternal((String) value, null);
                } else {
                    String connector = (String) extra;
                    MeasurementService service = ((Rollout)target).services.measurementHolder.getMeasurementService();
                    String source = (String) value;
                    // Called before the synchronized block, so cachedValue is written only after
                    // the service has been initialized.
                    service.ensureInitialized();
                    synchronized (service) {
                        String cachedValue = service.cachedValue;
                        if (cachedValue != null) {
                            cachedValue.equals(source);
                        }
                        service.cachedValue = source;
                    }
                }
                break;
            case 1:
                ((EventController)target).setUserProperty((String) key, (String) value, extra, time);
                break;
            default:
                MeasurementService meas = (MeasurementService) target;
                Bundle paramsToStrip = (Bundle) key;
                ScreenEvent from = (ScreenEvent) value;
                ScreenEvent to = (ScreenEvent) extra;
                long eventTime = time;

                // These removals change the caller's Bundle in place, and the screen_view built
                // below gets the bundle without these two keys.
                paramsToStrip.remove("screen_name");
                paramsToStrip.remove("screen_class");

                // Unlike ScreenEventDispatchTask, this passes true and a screen_view event built
                // from the stripped bundle through the service's impl, rather than null.
                meas.dispatchScreenEvent(from, to, eventTime, true,
                        ((com.google.android.gms.measurement.internal.new__2) meas.impl).public__3().return__3(
                        null,
                        "screen_view",
                        paramsToStrip,
                        null,
                        true
                ));
                break;
        }
    }
}
