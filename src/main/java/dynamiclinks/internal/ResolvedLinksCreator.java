/*
 * Rebuilds a ResolvedLinks from a parcel section by walking field headers up to the section end.
 * Ids 1 and 2 are read as URIs, 3 as a list of ResolvedLink, and any other id is skipped.
 */
package dynamiclinks.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import java.util.List;

public final class ResolvedLinksCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {

        Uri primaryUri = null;
        Uri fallbackUri = null;
        // Each value starts null, so a field missing from the parcel yields a null URI or a null
        // list rather than an empty one.
        List<ResolvedLink> list = null;

        int offset = ParcelReader.readObjectEnd(source);
        while (source.dataPosition() < offset) {

            int dividend = source.readInt();
            switch (65535 & dividend) {
                case 1:
                    primaryUri = ParcelReader.readParcelable(source, dividend, Uri.CREATOR);
                    break;
                case 2:
                    fallbackUri = ParcelReader.readParcelable(source, dividend, Uri.CREATOR);
                    break;
                case 3:
                    list = ParcelReader.readTypedArrayList(source, dividend, ResolvedLink.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(source, dividend);
                    break;
            }

        }

        ParcelReader.validateEnd(source, offset);
        return new ResolvedLinks(primaryUri, fallbackUri, list);
    }

    @Override
    public final Object[] newArray(int length) {
        return new ResolvedLinks[length];
    }
}
