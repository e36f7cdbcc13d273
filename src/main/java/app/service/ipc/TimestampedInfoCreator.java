/*
 * Rebuilds a TimestampedInfo from a parcel. Three ints and two longs are read by field id until
 * the object end and passed to the constructor in id order.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class TimestampedInfoCreator implements Parcelable.Creator<TimestampedInfo> {

    public TimestampedInfoCreator() {
    }

    @Override
    public final TimestampedInfo createFromParcel(Parcel parcel) {
        int k = ParcelReader.readObjectEnd(parcel);
        int i = 0;
        int j = 0;
        int z = 0;
        // y and x are declared out of order, but field 4 fills x and field 5 fills y. Because x
        // comes before y in the constructor call, the argument order still follows ids 1 to 5.
        long y = 0L;
        long x = 0L;
        while (parcel.dataPosition() < k) {
            int w = parcel.readInt();
            switch (0xFFFF & w) {
                case 1:
                    i = ParcelReader.readIntValue(parcel, w);
                    break;
                case 2:
                    j = ParcelReader.readIntValue(parcel, w);
                    break;
                case 3:
                    z = ParcelReader.readIntValue(parcel, w);
                    break;
                case 4:
                    x = ParcelReader.readLong(parcel, w);
                    break;
                case 5:
                    y = ParcelReader.readLong(parcel, w);
                    break;
                default:
                    // Unknown ids are skipped, and absent fields keep their 0 defaults.
                    ParcelReader.skipField(parcel, w);
                    break;
            }
        }
        ParcelReader.validateEnd(parcel, k);
        return new TimestampedInfo(i, j, z, x, y);
    }

    @Override
    public final TimestampedInfo[] newArray(int i) {
        return new TimestampedInfo[i];
    }
}
