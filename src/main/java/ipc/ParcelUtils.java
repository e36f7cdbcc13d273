/*
 * Reads and writes optional Parcelable values as an int marker followed by the value, and writes
 * interfaces as binders. readParcelable and writeParcelable must be used in matching order on the
 * same parcel.
 */
package ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static final int NULL_MARKER = 0;
    public static final int PRESENT_MARKER = 1;
    public static final ClassLoader classLoader = ParcelUtils.class.getClassLoader();

    static {
        ParcelUtils.class.getClassLoader();
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Marker 0 gives null without calling the creator; any other marker reads the value.
        return parcel.readInt() == NULL_MARKER ? null : creator.createFromParcel(parcel);
    }

    public static void writeStrongInterface(Parcel dst, IInterface src) {
        // A null interface is written as a null binder.
        dst.writeStrongBinder(src == null ? null : src.asBinder());
    }

    public static void writeParcelable(Parcel dst, Parcelable value) {
        // 0 for null; otherwise 1 and the value.
        if (value == null) {
            dst.writeInt(NULL_MARKER);
        } else {
            dst.writeInt(PRESENT_MARKER);
            value.writeToParcel(dst, 0);
        }
    }
}
