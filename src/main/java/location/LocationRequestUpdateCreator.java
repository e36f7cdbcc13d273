/*
 * Decodes a LocationRequestUpdateData from its safe-parcel form: an operation number, an optional
 * LocationRequestInternal, a PendingIntent and three raw binders, read as tagged fields up to the
 * object's end.
 */
package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class LocationRequestUpdateCreator implements Parcelable.Creator<LocationRequestUpdateData> {

    @Override
    public LocationRequestUpdateData createFromParcel(Parcel source) {
        int objectEnd = ParcelReader.readObjectEnd(source);
        // Operation defaults to 1 and every other value to null, so any field the sender omits
        // reaches the constructor as null.
        int operation = 1;
        LocationRequestInternal locationRequest = null;
        IBinder listener = null;
        PendingIntent pendingIntent = null;
        IBinder deviceOrientationListener = null;
        IBinder deviceOrientationRequest = null;
        while (source.dataPosition() < objectEnd) {
            int header = source.readInt();
            switch (0xffff & header) {
                case 1:
                    operation = ParcelReader.readIntValue(source, header);
                    break;
                case 2:
                    // Field 2 nests a LocationRequestInternal, decoded by its own creator with its
                    // own defaults. Field 4 uses the platform's PendingIntent.CREATOR.
                    locationRequest = ParcelReader.readParcelable(source, header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    listener = ParcelReader.readBinder(source, header);
                    break;
                case 4:
                    pendingIntent = ParcelReader.readParcelable(source, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    deviceOrientationListener = ParcelReader.readBinder(source, header);
                    break;
                case 6:
                    deviceOrientationRequest = ParcelReader.readBinder(source, header);
                    break;
                default:
                    // Id 0 and ids above 6 are skipped, and a repeated id overwrites the earlier
                    // value.
                    ParcelReader.skipField(source, header);
                    break;
            }
        }
        ParcelReader.validateEnd(source, objectEnd);
        return new LocationRequestUpdateData(
                operation, locationRequest, listener, pendingIntent, deviceOrientationListener, deviceOrientationRequest);
    }

    @Override
    public LocationRequestUpdateData[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }
}
