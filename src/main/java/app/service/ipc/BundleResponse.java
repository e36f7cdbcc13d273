/*
 * Parcelable value holding extras, a Feature array, an int version and FeatureParams. It is
 * written as a sectioned parcel that BundleResponseCreator reads back field by field.
 */
package app.service.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.Feature;

public final class BundleResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<BundleResponse> CREATOR = new BundleResponseCreator();
    public Feature[] entries;
    public Bundle extras;
    public FeatureParams params;
    public int responseVersion;

    /**
     * Leaves every field null or 0.
     */
    public BundleResponse() {
    }

    public BundleResponse(Bundle bundle, Feature[] bundleArr, int responseVersion, FeatureParams featureParams) {
        this.extras = bundle;
        this.entries = bundleArr;
        this.responseVersion = responseVersion;
        this.params = featureParams;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position that beginSection returns is handed back to updateHeaderSize after the last
        // field, so every field write must stay between those two calls.
        int presents = ParcelWriter.beginSection(out, 20293);
        ParcelWriter.writeBundle(out, 1, this.extras, false);
        ParcelWriter.writeParcelableArray(out, 2, this.entries, flags, false);
        int responseVersion = this.responseVersion;
        // The int field gets an explicit 4-byte header, followed by its value.
        ParcelWriter.writeHeaderWithSize(out, 3, 4);
        out.writeInt(responseVersion);
        ParcelWriter.writeParcelable(out, 4, this.params, flags, false);
        ParcelWriter.updateHeaderSize(out, presents);
    }
}
