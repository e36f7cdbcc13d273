/*
 * Writes field headers itself and hands typed values to SafeParcelWriter. A field of unknown
 * length starts with beginSection. Once the value is written, the position that beginSection
 * returned must go to updateHeaderSize or finishSection so that the placeholder size is filled in.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

// Writes the field-tagged parcel layout that ParcelReader reads; the served writer does the work.
public final class ParcelWriter {

    private ParcelWriter() {
    }

    // Header for a field of known size: size in the high 16 bits.
    public static void writeHeaderWithSize(Parcel parcel, int id, int size) {
        // The id fills the low 16 bits. A size whose high half is all set would be read as the
        // marker that the size follows in the next int.
        parcel.writeInt((size << 16) | id);
    }

    // Header of a field whose size follows later: a placeholder that updateHeaderSize fills in.
    public static int beginSection(Parcel parcel, int id) {
        // A high half with all bits set marks the size as following in the next int; the zero
        // written after it is that int's placeholder.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The returned position is just after the placeholder, where the value begins.
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        writeHeaderWithSize(parcel, id, size);
    }

    public static void updateHeaderSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Example: a section begun at position 0 returns 8; after 12 bytes of value, end is 20, so
        // 12 is written at position 4 and the position goes back to 20.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishSection(Parcel parcel, int start) {
        updateHeaderSize(parcel, start);
    }

    /**
     * writeNull decides whether a null value still leaves a field in the parcel.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        SafeParcelWriter.writeIBinder(parcel, id, value, writeNull);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        SafeParcelWriter.writeBundle(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        SafeParcelWriter.writeTypedArray(parcel, id, value, flags, writeNull);
    }

    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        SafeParcelWriter.writeTypedList(parcel, id, value, writeNull);
    }
}
