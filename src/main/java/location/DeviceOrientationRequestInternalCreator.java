/*
 * Rebuilds a DeviceOrientationRequestInternal from its safe-parcel form by reading tagged fields
 * up to the object's end position, starting from the class's static defaults.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import app.service.ipc.IntStringPair;

import java.util.List;

import locationapi.OrientationRequest;

public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator<DeviceOrientationRequestInternal> {

    @Override
    public DeviceOrientationRequestInternal createFromParcel(Parcel source) {
        int objectEnd = ParcelReader.readObjectEnd(source);
        // Fields missing from the parcel keep these defaults: the shared default request, the
        // immutable empty list and a null tag.
        OrientationRequest deviceOrientationRequest = DeviceOrientationRequestInternal.defaultRequest;
        List<IntStringPair> clients = DeviceOrientationRequestInternal.emptyClients;
        String tag = null;
        while (source.dataPosition() < objectEnd) {
            int header = source.readInt();
            // The low 16 bits of each header pick the field. For example, 0x00100003 masks to 3
            // and is read as the tag. If an id repeats, the later value wins.
            switch (0xffff & header) {
                case 1:
                    deviceOrientationRequest = ParcelReader.readParcelable(source, header, OrientationRequest.CREATOR);
                    break;
                case 2:
                    clients = ParcelReader.readTypedArrayList(source, header, IntStringPair.CREATOR);
                    break;
                case 3:
                    tag = ParcelReader.readString(source, header);
                    break;
                default:
                    // Unknown ids are skipped instead of failing, so extra fields do not stop
                    // decoding.
                    ParcelReader.skipField(source, header);
                    break;
            }
        }
        ParcelReader.validateEnd(source, objectEnd);
        return new DeviceOrientationRequestInternal(deviceOrientationRequest, clients, tag);
    }

    @Override
    public DeviceOrientationRequestInternal[] newArray(int size) {
        return new DeviceOrientationRequestInternal[size];
    }
}
