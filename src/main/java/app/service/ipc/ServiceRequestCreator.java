/*
 * Rebuilds a ServiceRequest from a parcel. Three int fields and a Scope array are read by id until
 * the object end and then passed to the constructor in id order.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.api.Scope;

public final class ServiceRequestCreator implements Parcelable.Creator<ServiceRequest> {

    @java.lang.Override
    public final ServiceRequest createFromParcel(Parcel parcel) {
        int j = ParcelReader.readObjectEnd(parcel);
        int i = 0;
        int k = 0;
        int z = 0;
        Scope[] scopeArr = null;
        // Absent fields stay 0 or null, a repeated id keeps the last value, and unknown ids are
        // skipped by skipField.
        while (parcel.dataPosition() < j) {
            int l = parcel.readInt();
            // Only the low 16 bits of the header form the id; the whole header is passed to the
            // reader.
            switch (0xFFFF & l) {
                case 1:
                    i = ParcelReader.readIntValue(parcel, l);
                    break;
                case 2:
                    k = ParcelReader.readIntValue(parcel, l);
                    break;
                case 3:
                    z = ParcelReader.readIntValue(parcel, l);
                    break;
                case 4:
                    scopeArr = ParcelReader.readTypedArray(parcel, l, Scope.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, l);
                    break;
            }
        }
        ParcelReader.validateEnd(parcel, j);
        return new ServiceRequest(i, k, z, scopeArr);
    }

    @java.lang.Override
    public final ServiceRequest[] newArray(int i) {
        return new ServiceRequest[i];
    }
}
