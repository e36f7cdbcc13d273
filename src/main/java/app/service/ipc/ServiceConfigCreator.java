/*
 * Rebuilds a GetServiceRequest from a parcel written as a run of tagged fields. Each header's low
 * 16 bits choose which constructor argument to fill, and the loop reads until the object's end
 * offset.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.parcel.ParcelReader;
import com.google.android.gms.common.Feature;

public final class ServiceConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object's header and returns the parcel position where its fields end.
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        int serviceId = 0;
        int libraryVersion = 0;
        String packageName = null;
        IBinder binder = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] features = null;
        Feature[] requiredFeatures = null;
        boolean flag = false;
        int requestCode = 0;
        boolean otherFlag = false;
        String tag = null;

        // Ids that never appear keep their defaults of 0, false or null, and a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header whose low 16 bits are 4 is read as packageName; ids with no
            // case, 9 among them, are skipped by skipField.
            switch (0xFFFF & header) {
                case 1:
                    version = ParcelReader.readIntValue(parcel, header);
                    break;
                case 2:
                    serviceId = ParcelReader.readIntValue(parcel, header);
                    break;
                case 3:
                    libraryVersion = ParcelReader.readIntValue(parcel, header);
                    break;
                case 4:
                    packageName = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                case 6:
                    scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    features = ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    requiredFeatures = ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    requestCode = ParcelReader.readIntValue(parcel, header);
                    break;
                case 14:
                    otherFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    tag = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the end offset.
        ParcelReader.validateEnd(parcel, end);
        // Arguments follow field ids 1 through 8, then 10 through 15.
        return new GetServiceRequest(version, serviceId, libraryVersion, packageName, binder, scopes, extras, account, features, requiredFeatures, flag, requestCode, otherFlag, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for typed array unparceling.
        return new GetServiceRequest[size];
    }
}
