/*
 * Rebuilds a BundleResponse from a parcel by reading field headers until the end position and
 * dispatching each header on its id.
 */
package app.service.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import com.google.android.gms.common.Feature;

public final class BundleResponseCreator implements Parcelable.Creator<BundleResponse> {

    @Override
    public final BundleResponse createFromParcel(Parcel parcel) {
        int i = ParcelReader.readObjectEnd(parcel);
        Feature[] bundleArr = null;
        FeatureParams featureParams = null;
        Bundle bundle = null;
        int z = 0;
        // Fields may arrive in any order. A field missing from the parcel keeps its null or 0
        // default, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < i) {
            int k = parcel.readInt();
            // The low 16 bits pick the field: a header of 0x00040003 masks to 3 and is read as the
            // int. Unknown ids are skipped, so extra fields do not stop the read.
            switch (65535 & k) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, k);
                    break;
                case 2:
                    bundleArr = ParcelReader.readTypedArray(parcel, k, Feature.CREATOR);
                    break;
                case 3:
                    z = ParcelReader.readIntValue(parcel, k);
                    break;
                case 4:
                    featureParams = ParcelReader.readParcelable(parcel, k, FeatureParams.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, k);
                    break;
            }
        }
        ParcelReader.validateEnd(parcel, i);
        return new BundleResponse(bundle, bundleArr, z, featureParams);
    }

    @Override
    public final BundleResponse[] newArray(int i) {
        return new BundleResponse[i];
    }
}
