/*
 * Decodes a LocationRequestInternal from its safe-parcel form. Each tagged field is read into a
 * local that starts at a default. Once the object's end is reached, all the locals are passed to
 * the constructor in field-id order.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import app.service.ipc.IntStringPair;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestInternalCreator implements Parcelable.Creator<LocationRequestInternal> {

    @Override
    public LocationRequestInternal createFromParcel(Parcel source) {
        int objectEnd = ParcelReader.readObjectEnd(source);
        // Defaults for absent fields are null for the request, tag, module and id,
        // LocationRequestInternal.clients for the list, false for every flag and Long.MAX_VALUE
        // for placeId.
        LocationRequest locationRequest = null;
        List<IntStringPair> clients = LocationRequestInternal.clients;
        String tag = null;
        String externalModule = null;
        boolean hideAppOps = false;
        boolean calledFromWearOs = false;
        boolean impersonation = false;
        boolean internalCall = false;
        boolean exemptFromThrottling = false;
        String deviceDependentId = null;
        long placeId = Long.MAX_VALUE;
        while (source.dataPosition() < objectEnd) {
            int header = source.readInt();
            // Ids 2 to 4 have no case, so those fields fall to skipField like any unknown id. For
            // example, a header whose low 16 bits are 5 is read as the client list. A repeated id
            // overwrites the earlier value.
            switch (0xffff & header) {
                case 1:
                    locationRequest = ParcelReader.readParcelable(source, header, LocationRequest.CREATOR);
                    break;
                case 5:
                    clients = ParcelReader.readTypedArrayList(source, header, IntStringPair.CREATOR);
                    break;
                case 6:
                    tag = ParcelReader.readString(source, header);
                    break;
                case 7:
                    hideAppOps = ParcelReader.readBoolean(source, header);
                    break;
                case 8:
                    calledFromWearOs = ParcelReader.readBoolean(source, header);
                    break;
                case 9:
                    impersonation = ParcelReader.readBoolean(source, header);
                    break;
                case 10:
                    externalModule = ParcelReader.readString(source, header);
                    break;
                case 11:
                    internalCall = ParcelReader.readBoolean(source, header);
                    break;
                case 12:
                    exemptFromThrottling = ParcelReader.readBoolean(source, header);
                    break;
                case 13:
                    deviceDependentId = ParcelReader.readString(source, header);
                    break;
                case 14:
                    // The Long.MAX_VALUE default is replaced only when field 14 is present.
                    placeId = ParcelReader.readLong(source, header);
                    break;
                default:
                    ParcelReader.skipField(source, header);
                    break;
            }
        }
        ParcelReader.validateEnd(source, objectEnd);
        // Arguments follow field-id order (1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14), not the order in
        // which the locals are declared, so externalModule comes after impersonation.
        return new LocationRequestInternal(
                locationRequest, clients, tag, hideAppOps, calledFromWearOs, impersonation,
                externalModule, internalCall, exemptFromThrottling, deviceDependentId, placeId);
    }

    @Override
    public LocationRequestInternal[] newArray(int size) {
        return new LocationRequestInternal[size];
    }
}
