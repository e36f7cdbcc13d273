/*
 * Rebuilds a DynamicLinkData from a parcel section. It reads one field header at a time and
 * dispatches on the header's id until the section end is reached. Fields absent from the parcel
 * keep their defaults of null or 0. Unknown ids are skipped, so a writer that adds fields still
 * parses here.
 */
package dynamiclinks.internal;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class DynamicLinkDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        String deepLink = null;
        String packageName = null;
        int minVersion = 0;
        long timestamp = 0;
        Bundle bundle = null;
        Uri clickUri = null;

        // The loop reads only while the position is below offset, and validateEnd then checks the
        // final position against the same offset.
        int offset = ParcelReader.readObjectEnd(source);
        while (source.dataPosition() < offset) {

            int dividend = source.readInt();
            // The low 16 bits of each header are the field id; for example, a header whose low
            // bits equal 3 goes to minVersion. The full header is still passed to each read call.
            switch (65535 & dividend) {
                case 1:
                    deepLink = ParcelReader.readString(source, dividend);
                    break;
                case 2:
                    packageName = ParcelReader.readString(source, dividend);
                    break;
                case 3:
                    minVersion = ParcelReader.readIntValue(source, dividend);
                    break;
                case 4:
                    timestamp = ParcelReader.readLong(source, dividend);
                    break;
                case 5:
                    bundle = ParcelReader.readBundle(source, dividend);
                    break;
                case 6:
                    clickUri = ParcelReader.readParcelable(source, dividend, Uri.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(source, dividend);
                    break;
            }

        }

        ParcelReader.validateEnd(source, offset);
        return new DynamicLinkData(deepLink, packageName, minVersion, timestamp, bundle, clickUri);
    }

    @Override
    public final Object[] newArray(int length) {
        return new DynamicLinkData[length];
    }
}
