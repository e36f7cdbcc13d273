/*
 * Client-side proxy for the remote location manager interface. The request methods write their
 * arguments into a parcel from obtainData and send it with transactAndDiscardReply. The two
 * location getters use transactWithReply and unparcel a Location from the reply.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import common.BaseProxy;
import ipc.ParcelUtils;

public final class GoogleLocationManagerServiceProxy extends BaseProxy implements LocationManagerService {

    @Override
    public void requestLocationUpdates(LocationRequestUpdateData data) throws RemoteException {
        Parcel parcel = obtainData();
        // static field read; the value is not used
        int unused = ParcelUtils.NULL_MARKER;
        // The presence flag is always 1, so data must be non-null; a null argument throws
        // NullPointerException at writeToParcel.
        parcel.writeInt(1);
        data.writeToParcel(parcel, 0);
        transactAndDiscardReply(59, parcel);
    }

    @Override
    public void setMockMode(boolean mockMode) throws RemoteException {
        Parcel parcel = obtainData();
        // static field read; the value is not used
        int unused = ParcelUtils.NULL_MARKER;
        // Booleans travel as an int, 1 for true and 0 for false.
        parcel.writeInt(mockMode ? 1 : 0);
        transactAndDiscardReply(12, parcel);
    }

    @Override
    public void requestDeviceOrientationUpdates(DeviceOrientationRequestUpdate request) throws RemoteException {
        Parcel parcel = obtainData();
        // static field read; the value is not used
        int unused = ParcelUtils.NULL_MARKER;
        // This uses the same presence-flag layout as requestLocationUpdates, so request must be
        // non-null.
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        transactAndDiscardReply(75, parcel);
    }

    public GoogleLocationManagerServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 4);
    }

    @Override
    public Location getLastLocation() {
        Parcel reply = transactWithReply(7, obtainData());
        // The location is read before recycle, because a recycled Parcel must not be read again.
        Location location = ParcelUtils.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public Location getLastLocationForProvider(String provider) {
        Parcel parcel = obtainData();
        // writeString accepts null, so a null provider is sent as a null string.
        parcel.writeString(provider);
        Parcel reply = transactWithReply(80, parcel);
        Location location = ParcelUtils.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }
}
