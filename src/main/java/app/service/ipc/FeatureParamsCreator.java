/*
 * Rebuilds FeatureParams from a parcel. Headers are read until the object end, and each one is
 * dispatched on its low 16 bits. Unknown ids are skipped, and missing fields are left at null,
 * false or 0.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class FeatureParamsCreator implements Parcelable.Creator<FeatureParams> {

    @java.lang.Override
    public final FeatureParams createFromParcel(Parcel parcel) {
        int j = ParcelReader.readObjectEnd(parcel);
        int i = 0;
        boolean forceUpdate = false;
        boolean verbose = false;
        ConnectionInfo connectionInfo = null;
        int[] iArr = null;
        while (parcel.dataPosition() < j) {
            int k = parcel.readInt();
            switch (0xFFFF & k) {
                case 1:
                    connectionInfo = ParcelReader.readParcelable(parcel, k, ConnectionInfo.CREATOR);
                    break;
                case 2:
                    forceUpdate = ParcelReader.readBoolean(parcel, k);
                    break;
                case 3:
                    verbose = ParcelReader.readBoolean(parcel, k);
                    break;
                case 4:
                    // l is used as the byte length of the field body and z as the position where
                    // that body starts. A length of 0 means there is no array.
                    int l = ParcelReader.readSize(parcel, k);
                    int z = parcel.dataPosition();
                    if (l == 0) {
                        iArr = null;
                        break;
                    } else {
                        iArr = parcel.createIntArray();
                        // Jumping to z + l places the position exactly past the field, however
                        // many bytes createIntArray consumed. For three ints, writeIntArray stores
                        // a count and three values, 16 bytes in all, so the position lands at z +
                        // 16.
                        parcel.setDataPosition(z + l);
                        break;
                    }
                case 5:
                    i = ParcelReader.readIntValue(parcel, k);
                    break;
                default:
                    ParcelReader.skipField(parcel, k);
                    break;
            }
        }
        ParcelReader.validateEnd(parcel, j);
        return new FeatureParams(connectionInfo, forceUpdate, verbose, iArr, i);
    }

    @java.lang.Override
    public final FeatureParams[] newArray(int i) {
        return new FeatureParams[i];
    }
}
