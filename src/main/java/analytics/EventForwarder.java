/*
 * Passes timestamped events on to a delegate; a RemoteException from dispatch is caught and logged
 * through the service's measurement object, and dropped silently when that object is null.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics.store.EventDelegate;

public final class EventForwarder implements TimestampedEventListener {
    public final AppMeasurementDynamiteService service;
    public final EventDelegate delegate;

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        try {
            if (false) {
                throw new RemoteException();
            }
            // The four arguments are passed through unchanged and in the same order.
            this.delegate.dispatchEvent(str, str2, bundle, j);
        } catch (RemoteException e) {
            com.google.android.gms.measurement.internal.new__2 measurement = this.service.do__5;
            if (measurement != null) {
                measurement.else__4().catch__3.if__4("Event listener threw exception", e);
            }
        }
    }

    /**
     * Neither argument is checked here, so a null delegate fails only when an event arrives.
     */
    public EventForwarder(AppMeasurementDynamiteService appMeasurementDynamiteService, EventDelegate measurementServiceDelegate) {
        this.service = appMeasurementDynamiteService;
        this.delegate = measurementServiceDelegate;
    }
}
