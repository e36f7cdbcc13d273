/*
 * Parcelable wrapper for one URL string, written as field 2 of a section. ResolvedLinkCreator
 * reads field 2 back, so both sides must change together.
 */
package dynamiclinks.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public final class ResolvedLink extends AbstractSafeParcelable {

    public final String url;

    public static final Parcelable.Creator<ResolvedLink> CREATOR = new ResolvedLinkCreator();

    public ResolvedLink(String url) {
        this.url = url;
    }

    @Override
    public final void writeToParcel(Parcel container, int flags) {

        int position = ParcelWriter.beginSection(container, 20293);

        ParcelWriter.writeString(container, 2, url, false);

        ParcelWriter.updateHeaderSize(container, position);
    }

}
