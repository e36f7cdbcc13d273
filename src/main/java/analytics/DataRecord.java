/*
 * Holds one named, timestamped attribute whose value is a long, a double or a string, and writes
 * itself to a Parcel through CREATOR's creator class. One constructor takes every field directly,
 * another sorts a single Object value into the matching typed field, and the last builds from an
 * EventParcel. getValue then reads back whichever typed field is set.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractSafeParcelable;

// A user attribute value, stored as a long, double or string.
public final class DataRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DataRecord> CREATOR = new DataCreator();

    // The different value types that the record can carry.
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;

    public final String origin;
    public final String name;
    public final long timestamp;
    public final int type;

    /**
     * Copies each field as given, except that type 1 takes its double from floatValue (1.5f
     * becomes 1.5) and ignores the doubleValue argument.
     */
    public DataRecord(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue,
               String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;

        // Type 1 records carried their double value as a float.
        if (type == 1) {
            this.doubleValue = floatValue != null ? floatValue.doubleValue() : null;
        } else {
            this.doubleValue = doubleValue;
        }

        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Always sets type 2 and fills at most one typed field; a null value leaves all three null, so
     * getValue returns null.
     */
    public DataRecord(String name, long value, Object valueState, String origin) {
        // An empty name is rejected before any field is set.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = value;
        this.origin = origin;

        if (valueState == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (valueState instanceof Long) {
            this.longValue = (Long) valueState;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (valueState instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) valueState;
        } else if (valueState instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) valueState;
            this.stringValue = null;
        } else {
            // Only Long, String and Double are accepted, so an Integer 5 or a Float lands here.
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public DataRecord(EventParcel eventParcel) {
        // The record's name comes from appId and its value from params, which must be null, Long,
        // String or Double.
        this(eventParcel.appId, eventParcel.timestamp, eventParcel.params, eventParcel.origin);
    }

    /**
     * Checks long, then double, then string, so when several are set, as the first constructor
     * allows, the long wins.
     */
    public final Object getValue() {
        Long longVal = longValue;
        if (longVal != null) {
            return longVal;
        } else {
            Double doubleVal = doubleValue;
            if (doubleVal != null) {
                return doubleVal;
            } else {
                String stringVal = stringValue;
                return stringVal != null ? stringVal : null;
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        DataCreator.writeToParcel(this, parcel, flags);
    }
}
