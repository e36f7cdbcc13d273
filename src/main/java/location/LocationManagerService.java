/*
 * Binder interface for the remote location manager. It covers last-known location lookups,
 * location and orientation update requests, and mock-mode switching, and is implemented by
 * GoogleLocationManagerServiceProxy.
 */
package location;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface LocationManagerService extends IInterface {

    @Deprecated
    Location getLastLocation();

    Location getLastLocationForProvider(String provider);

    void requestLocationUpdates(LocationRequestUpdateData data) throws RemoteException;

    void requestDeviceOrientationUpdates(DeviceOrientationRequestUpdate request) throws RemoteException;

    void setMockMode(boolean mockMode) throws RemoteException;
}
