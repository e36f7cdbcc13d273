/*
 * Reads and writes EventPayload objects as a size-prefixed safe-parcelable section. writeEntry
 * emits name, params, origin and timestamp as fields 2 to 5, and createFromParcel reads them back
 * by id, so the two must keep the same numbering.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import app.parcel.ParcelWriter;

public final class UserPropertyCreator implements Parcelable.Creator {
    public static void writeEntry(EventPayload eventPayload, Parcel parcel, int i) {
        int beginSection = ParcelWriter.beginSection(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, eventPayload.name, false);
        ParcelWriter.writeParcelable(parcel, 3, eventPayload.params, i, false);
        ParcelWriter.writeString(parcel, 4, eventPayload.origin, false);
        long j = eventPayload.timestamp;
        ParcelWriter.writeHeaderWithSize(parcel, 5, 8);
        parcel.writeLong(j);
        ParcelWriter.updateHeaderSize(parcel, beginSection);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readObjectEnd = ParcelReader.readObjectEnd(parcel);
        String str = null;
        long j = 0;
        EventBundleWrapper eventBundleWrapper = null;
        String str2 = null;
        // Each field starts with a header int whose low 16 bits are the field id, so a header
        // whose low bits are 5 is read as the timestamp. Unknown ids are skipped, and absent
        // fields stay null or 0.
        while (parcel.dataPosition() < readObjectEnd) {
            int readInt = parcel.readInt();
            int i = 65535 & readInt;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            ParcelReader.skipField(parcel, readInt);
                        } else {
                            j = ParcelReader.readLong(parcel, readInt);
                        }
                    } else {
                        str2 = ParcelReader.readString(parcel, readInt);
                    }
                } else {
                    eventBundleWrapper = ParcelReader.readParcelable(parcel, readInt, EventBundleWrapper.CREATOR);
                }
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.validateEnd(parcel, readObjectEnd);
        return new EventPayload(str, eventBundleWrapper, str2, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the requested size filled with nulls, as Parcelable.Creator
        // requires.
        return new EventPayload[i];
    }
}
