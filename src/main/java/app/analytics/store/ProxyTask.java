/*
 * Wraps one call to the service's MeasurementInterface as a Task, chosen by taskType: 0 sets the
 * user id, 1 and 2 begin and end ad unit exposure, and any other value sets a conditional user
 * property. The Bundle constructor fixes the type at 3, and the String constructor takes it from
 * its argument. run looks the interface up only when it executes.
 */
package app.analytics.store;

import android.os.Bundle;

import java.util.Objects;

/**
 * Task that forwards one call to the measurement interface of the service.
 */
public final class ProxyTask extends Task {
    public final int taskType;
    public final MeasurementService service;
    public final Object payload;

    public ProxyTask(MeasurementService service, Bundle bundle) {
        super(service, true);
        this.taskType = 3;
        this.service = service;
        this.payload = bundle;
    }

    @Override
    public final void run() {
        // The interface is read at run time, not captured at construction, so if the service has
        // none then, requireNonNull throws NullPointerException with the message null reference.
        switch (taskType) {
            case 0: {
                MeasurementInterface measurementInterface = service.measurementInterface;
                Objects.requireNonNull(measurementInterface, "null reference");
                // timestamp and exposureTime are inherited from Task and are not set in this
                // class.
                measurementInterface.setUserId((String) payload, timestamp);
                break;
            }
            case 1: {
                MeasurementInterface measurementInterface = service.measurementInterface;
                Objects.requireNonNull(measurementInterface, "null reference");
                measurementInterface.beginAdUnitExposure((String) payload, exposureTime);
                break;
            }
            case 2: {
                MeasurementInterface measurementInterface = service.measurementInterface;
                Objects.requireNonNull(measurementInterface, "null reference");
                measurementInterface.endAdUnitExposure((String) payload, exposureTime);
                break;
            }
            default: {
                MeasurementInterface measurementInterface = service.measurementInterface;
                Objects.requireNonNull(measurementInterface, "null reference");
                measurementInterface.setConditionalUserProperty((Bundle) payload, timestamp);
            }
        }
    }

    public ProxyTask(MeasurementService service, String s, int i) {
        super(service, true);
        this.taskType = i;
        // Every branch assigns the same fields, so only taskType, set above, decides which call
        // run makes later.
        switch (i) {
            case 1:
                this.service = service;
                this.payload = s;
                break;
            case 2:
                this.service = service;
                this.payload = s;
                break;
            default:
                this.service = service;
                this.payload = s;
        }
    }
}
