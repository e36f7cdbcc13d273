/*
 * Carries one conditional user property, its three event payloads and its timing values, and
 * writes them into a parcel as a single size-prefixed section of numbered fields. The CREATOR
 * instance is the Parcelable.Creator Android uses to read these objects back, so its field ids
 * must stay in step with writeToParcel. Either constructor fills every field, and the copy
 * constructor shares references with its source.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public final class ConditionalUserPropertyParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ParentDialog();
    public String category;
    public final long expiredTime;
    public boolean isActive;
    public String name;
    public String origin;
    public UserProperty params;
    public EventPayload previousProperty;
    public long timestampMillis;
    public final EventPayload triggeredProperty;
    public long triggerTimeout;
    public final EventPayload userProperty;

    /**
     * Copies field by field, so the params and payload objects are shared rather than cloned, and
     * a change made through the copy is also seen by the source.
     */
    public ConditionalUserPropertyParcel(ConditionalUserPropertyParcel source) {
        this.name = source.name;
        this.origin = source.origin;
        this.params = source.params;
        this.timestampMillis = source.timestampMillis;
        this.isActive = source.isActive;
        this.category = source.category;
        this.userProperty = source.userProperty;
        this.triggerTimeout = source.triggerTimeout;
        this.previousProperty = source.previousProperty;
        this.expiredTime = source.expiredTime;
        this.triggeredProperty = source.triggeredProperty;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The section header is written first and its length is filled in by updateHeaderSize at
        // the end, so every field write must sit between these two calls.
        int beginSection = ParcelWriter.beginSection(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.writeString(parcel, 3, this.origin, false);
        ParcelWriter.writeParcelable(parcel, 4, this.params, i, false);
        long j = this.timestampMillis;
        // Primitive fields get a header carrying their byte size, followed by the raw value: 8 for
        // a long, and 4 for the int that stores the boolean as 1 or 0.
        ParcelWriter.writeHeaderWithSize(parcel, 5, 8);
        parcel.writeLong(j);
        boolean z = this.isActive;
        ParcelWriter.writeHeaderWithSize(parcel, 6, 4);
        parcel.writeInt(z ? 1 : 0);
        ParcelWriter.writeString(parcel, 7, this.category, false);
        ParcelWriter.writeParcelable(parcel, 8, this.userProperty, i, false);
        long j2 = this.triggerTimeout;
        ParcelWriter.writeHeaderWithSize(parcel, 9, 8);
        parcel.writeLong(j2);
        ParcelWriter.writeParcelable(parcel, 10, this.previousProperty, i, false);
        long j3 = this.expiredTime;
        ParcelWriter.writeHeaderWithSize(parcel, 11, 8);
        parcel.writeLong(j3);
        ParcelWriter.writeParcelable(parcel, 12, this.triggeredProperty, i, false);
        ParcelWriter.updateHeaderSize(parcel, beginSection);
    }

    /**
     * The argument order matches the parcel field ids 2 through 12 that writeToParcel uses.
     */
    public ConditionalUserPropertyParcel(String str, String str2, UserProperty userProperty, long j, boolean z, String str3, EventPayload eventPayload, long j2, EventPayload eventPayload2, long j3, EventPayload eventPayload3) {
        this.name = str;
        this.origin = str2;
        this.params = userProperty;
        this.timestampMillis = j;
        this.isActive = z;
        this.category = str3;
        this.userProperty = eventPayload;
        this.triggerTimeout = j2;
        this.previousProperty = eventPayload2;
        this.expiredTime = j3;
        this.triggeredProperty = eventPayload3;
    }
}
