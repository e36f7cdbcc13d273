/*
 * Rebuilds an IntentResult from a parcel by reading field headers until the object's end position.
 * The low 16 bits of each header pick the field: 1 is the version, 2 the status code and 3 the
 * Intent.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentResultCreator implements Parcelable.Creator {
	public IntentResultCreator() {
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int validateObjectHeader = app.parcel.ParcelReader.readObjectEnd(parcel);
		// A field missing from the parcel keeps its default here: version 0, status 0 (so success)
		// and no Intent.
		int version = 0;
		int statusCode = 0;
		Intent intent = null;
		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();
			switch (header & 65535) {
				case 1: {
					version = app.parcel.ParcelReader.readInt(parcel, header);
					break;
				}
				case 2: {
					statusCode = app.parcel.ParcelReader.readInt(parcel, header);
					break;
				}
				case 3: {
					intent = app.parcel.ParcelReader.readParcelable(parcel, header,
							Intent.CREATOR);
					break;
				}
				// Unknown field numbers are skipped, so decoding goes on past them.
				default: {
					app.parcel.ParcelReader.skipField(parcel, header);
					break;
				}
			}
		}
		app.parcel.ParcelReader.validateEnd(parcel, validateObjectHeader);
		return new IntentResult(version, statusCode, intent);
	}

	@Override
	public final Object[] newArray(final int n) {
		return new IntentResult[n];
	}
}
