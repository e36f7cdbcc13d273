/*
 * Rebuilds a ResolvedLink from a parcel section, keeping only field 2 as the URL and skipping
 * every other field id.
 */
package dynamiclinks.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ResolvedLinkCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        String url = null;

        int offset = ParcelReader.readObjectEnd(source);
        while (source.dataPosition() < offset) {

            int dividend = source.readInt();
            // The header's low 16 bits give the id; if no field 2 appears, the URL stays null.
            switch (65535 & dividend) {
                case 2:
                    url = ParcelReader.readString(source, dividend);
                    break;
                default:
                    ParcelReader.skipField(source, dividend);
                    break;
            }

        }

        ParcelReader.validateEnd(source, offset);
        return new ResolvedLink(url);
    }

    @Override
    public final Object[] newArray(int length) {
        return new ResolvedLink[length];
    }

}
