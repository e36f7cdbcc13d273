/*
 * Thin wrappers that pass each call to SafeParcelReader, plus one size check of their own. A
 * creator calls readObjectEnd first, then reads one header at a time and hands it to the matching
 * read method, or to skipField for an unknown id, until the position reaches that end. It then
 * calls validateEnd.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

// Reads the field-tagged parcel layout that the creators of the tree use: each field has a header
// (id in the low 16 bits, size in the high 16 bits or in the next int); the served reader does the work.
public final class ParcelReader {

    private ParcelReader() {
    }

    /**
     * Checks the object's own header and returns the parcel position where its fields stop.
     */
    public static int readObjectEnd(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /**
     * Throws a ParseException when the position is not exactly at end, which catches a field read
     * past its size.
     */
    public static void validateEnd(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /**
     * Moves past a field by the size in its header, so ids this creator does not know are skipped.
     */
    public static void skipField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /**
     * The size comes from the header's high 16 bits, or from the following int when those bits are
     * all set.
     */
    public static int readSize(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    /**
     * Example: a size of 8 where 4 is expected throws a ParseException with "Expected size 4 got
     * 8".
     */
    public static void checkSizeEquals(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    /**
     * Same call as readInt; both return the field's int value.
     */
    public static int readIntValue(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    public static <T> ArrayList<T> readTypedArrayList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
