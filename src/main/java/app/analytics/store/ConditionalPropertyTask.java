/*
 * Queued task that runs one of three calls on the owning service's measurement interface, picked
 * by the constructor that built it. The Bundle constructor sets taskType 0 and clears a
 * conditional user property. The BundleWaiter constructor sets 1 and fetches conditional user
 * properties into the waiter. The Activity constructor sets 2 and records the current screen. The
 * payload holds the Bundle, waiter or Activity, and run casts it back according to taskType; the
 * measurement reference is read only when run executes.
 */
package app.analytics.store;

import android.app.Activity;
import android.os.Bundle;

import java.util.Objects;

import app.wrapper.ObjectWrapper;

public final class ConditionalPropertyTask extends Task {
    /**
     * Fixed by the constructor; both run and finish switch on it, so payload's runtime type must
     * match it.
     */
    public final int taskType;
    public final MeasurementService owner;
    public final Object payload;
    public final String name;
    public final String origin;

    public ConditionalPropertyTask(MeasurementService measurementService, String str, String str2, Bundle bundle) {
        super(measurementService, true);
        this.taskType = 0;
        this.owner = measurementService;
        this.name = str;
        this.origin = str2;
        this.payload = bundle;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                MeasurementInterface measurementInterface = this.owner.measurement;
                // Throws NullPointerException with the message "null reference" if the service has
                // no measurement interface when the task runs.
                Objects.requireNonNull(measurementInterface, "null reference");
                measurementInterface.clearConditionalUserProperty(this.name, this.origin, (Bundle) this.payload);
                return;
            case 1:
                MeasurementInterface measurementInterface2 = this.owner.measurement;
                Objects.requireNonNull(measurementInterface2, "null reference");
                measurementInterface2.getConditionalUserProperties(this.name, this.origin, (BundleWaiter) this.payload);
                return;
            default:
                MeasurementInterface measurementInterface3 = this.owner.measurement;
                Objects.requireNonNull(measurementInterface3, "null reference");
                // The timestamp passed on is the inherited Task field, not a value given to this
                // constructor.
                measurementInterface3.setCurrentScreen(new ObjectWrapper<>((Activity) this.payload), this.name, this.origin, this.timestamp);
                return;
        }
    }

    @Override
    public void finish() {
        switch (this.taskType) {
            // Only the fetch task holds a waiter, so finish hands it a null Bundle; the other two
            // kinds do nothing here.
            case 1:
                ((BundleWaiter) this.payload).onResult(null);
                return;
            default:
                return;
        }
    }

    public ConditionalPropertyTask(MeasurementService measurementService, String str, String str2, BundleWaiter bundleWaiter) {
        super(measurementService, true);
        this.taskType = 1;
        this.owner = measurementService;
        this.name = str;
        this.origin = str2;
        this.payload = bundleWaiter;
    }

    public ConditionalPropertyTask(MeasurementService measurementService, Activity activity, String str, String str2) {
        super(measurementService, true);
        this.taskType = 2;
        this.owner = measurementService;
        this.payload = activity;
        this.name = str;
        this.origin = str2;
    }
}
