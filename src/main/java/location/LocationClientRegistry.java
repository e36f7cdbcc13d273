/*
 * Tracks the listeners registered through a location client and undoes them on the remote service.
 * Three maps hold location, pending-intent and device-orientation listeners, each guarded by its
 * own lock. removeAllListeners sends a removal for each entry and empties the maps, and
 * disableMockMode turns mock mode off remotely when the local flag is set.
 */
package location;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public final class LocationClientRegistry {

    public LocationClientRegistry(Context context, LocationServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    public boolean mockModeEnabled = false;

    public final Map<u3.case__2<Object>, LocationListener> locationListeners = new HashMap();
    public final Map<u3.case__2, DeviceOrientationListener> deviceOrientationListeners = new HashMap();
    public final Map<u3.case__2<Object>, PendingIntentListener> pendingIntentListeners = new HashMap();

    public final LocationServiceHolder serviceHolder;

    /**
     * The maps are drained in a fixed order: location, then pending intent, then orientation. Null
     * values are skipped but still cleared. If a remote call throws, the rest of that map and all
     * later maps are left untouched, and none of them is cleared.
     */
    public final void removeAllListeners() throws RemoteException {
        synchronized (locationListeners) {
            for (LocationListener locationListener : locationListeners.values()) {
                if (locationListener != null) {
                    // Operation 2 with only the listener set is the form this class sends to drop
                    // a listener.
                    serviceHolder.getService().requestLocationUpdates(new LocationRequestUpdateData(2, null, locationListener, null, null, null));
                }
            }
            locationListeners.clear();
        }
        synchronized (pendingIntentListeners) {
            for (PendingIntentListener pendingIntentListener : pendingIntentListeners.values()) {
                if (pendingIntentListener != null) {
                    serviceHolder.getService().requestLocationUpdates(
                            new LocationRequestUpdateData(2, null, null, null, pendingIntentListener, null));
                }
            }
            pendingIntentListeners.clear();
        }
        synchronized (deviceOrientationListeners) {
            for (DeviceOrientationListener deviceOrientationListener : deviceOrientationListeners.values()) {
                if (deviceOrientationListener != null) {
                    serviceHolder.getService().requestDeviceOrientationUpdates(
                            new DeviceOrientationRequestUpdate(2, null, deviceOrientationListener, null));
                }
            }
            deviceOrientationListeners.clear();
        }
    }

    public final void disableMockMode() throws RemoteException {
        // The flag is reset only after setMockMode(false) returns, so a failed call leaves it
        // true.
        if (mockModeEnabled) {
            LocationClientBase.ensureConnected(serviceHolder.service);
            serviceHolder.getService().setMockMode(false);
            mockModeEnabled = false;
        }
    }
}
