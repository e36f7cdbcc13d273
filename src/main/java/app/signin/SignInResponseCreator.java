/*
 * Rebuilds a SignInResponse from its headed fields, using the numbering
 * SignInResponse.writeToParcel uses: 1 is the version, 2 the ConnectionResult and 3 the
 * ResolveAccountResponse.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.ResolveAccountResponse;

public final class SignInResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = app.parcel.ParcelReader.readObjectEnd(parcel);
		// These are the defaults for fields absent from the parcel: version 0 and both objects
		// null.
		int version = 0;
		ResolveAccountResponse resolveAccountResponse = null;
		com.google.android.gms.common.ConnectionResult result = null;
		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();

			// The low 16 bits of each header select the field; the whole header goes on to the
			// reader helpers.
			switch (65535 & header) {
				case 1: {
					version = app.parcel.ParcelReader.readInt(parcel, header);
					break;
				}
				case 2: {
					result = app.parcel.ParcelReader.readParcelable(parcel, header,
							com.google.android.gms.common.ConnectionResult.CREATOR);
					break;
				}
				case 3: {
					resolveAccountResponse = app.parcel.ParcelReader.readParcelable(parcel, header,
							ResolveAccountResponse.CREATOR);
					break;
				}
				// Unrecognised field numbers are skipped so parsing can continue to the end
				// position.
				default: {
					app.parcel.ParcelReader.skipField(parcel, header);
					break;
				}
			}
		}

		app.parcel.ParcelReader.validateEnd(parcel, validateObjectHeader);
		return new SignInResponse(version, result, resolveAccountResponse);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SignInResponse[size];
	}


}
