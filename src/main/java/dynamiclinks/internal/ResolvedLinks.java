/*
 * Parcelable result holding a primary URI, a fallback URI and a list of ResolvedLink entries. They
 * are written as fields 1 to 3 of one section, which ResolvedLinksCreator reads back by the same
 * numbers.
 */
package dynamiclinks.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

import java.util.List;

public final class ResolvedLinks extends AbstractSafeParcelable {

    public final Uri primaryUri;

    public final Uri fallbackUri;

    public final List<ResolvedLink> warnings;

    public static final Parcelable.Creator<ResolvedLinks> CREATOR = new ResolvedLinksCreator();

    public ResolvedLinks(
            Uri primaryUri,
            Uri fallbackUri,
            List<ResolvedLink> warnings) {

        this.primaryUri = primaryUri;
        this.fallbackUri = fallbackUri;
        this.warnings = warnings;

    }

    @Override
    public final void writeToParcel(Parcel container, int flags) {

        int position = ParcelWriter.beginSection(container, 20293);

        ParcelWriter.writeParcelable(container, 1, primaryUri, flags, false);
        ParcelWriter.writeParcelable(container, 2, fallbackUri, flags, false);
        // The reader decodes field 3 with ResolvedLink.CREATOR, so the list entries must stay
        // ResolvedLink objects.
        ParcelWriter.writeParcelableList(container, 3, warnings, false);

        ParcelWriter.updateHeaderSize(container, position);
    }

}
