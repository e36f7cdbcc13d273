/*
 * Reads a parcel section back into a ScopesResult. It finds where the section ends, reads tagged
 * fields until it reaches that position, checks the end, and builds the result. A field that is
 * absent stays null.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.ParcelReader;

// Reads a ScopesResult as ScopesResult.writeToParcel writes it: 1 the scope list, 2 the account name.
public final class ScopesResultCreator implements Parcelable.Creator<ScopesResult> {

    @Override
    public ScopesResult createFromParcel(Parcel parcel) {
        // end is the position where this object's section finishes, and the loop must not read
        // past it.
        int end = ParcelReader.readObjectEnd(parcel);
        List<String> scopes = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id. A repeated id overwrites the
            // earlier value.
            switch (0xFFFF & header) {
                case 1:
                    scopes = ParcelReader.readStringList(parcel, header);
                    break;
                case 2:
                    accountName = ParcelReader.readString(parcel, header);
                    break;
                // Unknown ids are skipped by their recorded size, so newer writers can add fields
                // without breaking this reader.
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the section end.
        ParcelReader.validateEnd(parcel, end);
        return new ScopesResult(scopes, accountName);
    }

    @Override
    public ScopesResult[] newArray(int size) {
        return new ScopesResult[size];
    }
}
