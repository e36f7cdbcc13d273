/*
 * Decodes a DeviceOrientationRequestUpdate from its safe-parcel form: an operation number, an
 * optional DeviceOrientationRequestInternal and two raw binders, read as tagged fields up to the
 * object's end.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class DeviceOrientationRequestUpdateCreator implements Parcelable.Creator<DeviceOrientationRequestUpdate> {

    @Override
    public DeviceOrientationRequestUpdate createFromParcel(Parcel source) {
        int objectEnd = ParcelReader.readObjectEnd(source);
        // Operation is 1 when field 1 is absent. The other values stay null when their fields are
        // missing, so the constructor can receive nulls.
        int operation = 1;
        DeviceOrientationRequestInternal deviceOrientationRequest = null;
        IBinder listener = null;
        IBinder deviceOrientationRequestInternal = null;
        while (source.dataPosition() < objectEnd) {
            int header = source.readInt();
            switch (0xffff & header) {
                case 1:
                    operation = ParcelReader.readIntValue(source, header);
                    break;
                case 2:
                    // Field 2 is nested and decoded by DeviceOrientationRequestInternal.CREATOR,
                    // which applies its own defaults.
                    deviceOrientationRequest = ParcelReader.readParcelable(source, header, DeviceOrientationRequestInternal.CREATOR);
                    break;
                case 3:
                    listener = ParcelReader.readBinder(source, header);
                    break;
                case 4:
                    // Field 4 is kept as a bare IBinder and is not wrapped in an interface here.
                    deviceOrientationRequestInternal = ParcelReader.readBinder(source, header);
                    break;
                default:
                    // Ids other than 1 to 4 are skipped, and a repeated id overwrites the earlier
                    // value.
                    ParcelReader.skipField(source, header);
                    break;
            }
        }
        ParcelReader.validateEnd(source, objectEnd);
        return new DeviceOrientationRequestUpdate(
                operation, deviceOrientationRequest, listener, deviceOrientationRequestInternal);
    }

    @Override
    public DeviceOrientationRequestUpdate[] newArray(int size) {
        return new DeviceOrientationRequestUpdate[size];
    }
}
