/*
 * Holds one dynamic link's data and writes it as a section of numbered fields, from 1 for the deep
 * link to 6 for the click URI. DynamicLinkDataCreator reads the fields back by the same numbers,
 * so changing a number on one side without the other drops that value.
 */
package dynamiclinks.internal;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public class DynamicLinkData extends AbstractSafeParcelable {

    public String deepLink;
    public String packageName;
    public int minVersion;
    public long timestamp = 0;
    public Bundle extras = null;
    public Uri clickUri;

    public static final Parcelable.Creator<DynamicLinkData> CREATOR = new DynamicLinkDataCreator();

    public DynamicLinkData(
            String deepLink,
            String packageName,
            int minVersion,
            long timestamp,
            Bundle extras,
            Uri clickUri) {

        this.deepLink = deepLink;
        this.packageName = packageName;
        this.minVersion = minVersion;
        this.timestamp = timestamp;
        this.extras = extras;
        this.clickUri = clickUri;
    }

    @Override
    public void writeToParcel(Parcel container, int flags) {

        int position = ParcelWriter.beginSection(container, 20293);

        ParcelWriter.writeString(container, 1, deepLink, false);
        ParcelWriter.writeString(container, 2, packageName, false);

        // Fixed-size values get an explicit header with their byte length, 4 for the int and 8 for
        // the long, ahead of the raw value.
        ParcelWriter.writeHeaderWithSize(container, 3, 4);
        container.writeInt(minVersion);

        ParcelWriter.writeHeaderWithSize(container, 4, 8);
        container.writeLong(timestamp);

        // A null extras bundle is written as an empty Bundle, so after a round trip extras is
        // empty rather than null.
        Bundle data = (extras != null) ? extras : new Bundle();
        ParcelWriter.writeBundle(container, 5, data, false);

        ParcelWriter.writeParcelable(container, 6, clickUri, flags, false);
        ParcelWriter.updateHeaderSize(container, position);
    }

}
