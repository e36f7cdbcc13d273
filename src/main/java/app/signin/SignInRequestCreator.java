/*
 * Decodes a SignInRequest by scanning headed fields up to the object's end. Field 1 is the
 * version, field 2 is the payload built through SignInResponse.CREATOR, and any other field is
 * skipped.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.SignInResponse;

public final class SignInRequestCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new SignInRequest[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = app.parcel.ParcelReader.readObjectEnd(parcel);
		// A field absent from the parcel leaves version 0 or a null payload.
		int version = 0;
		SignInResponse payload = null;

		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();

			switch (header & 65535) {
				case 1: {
					version = app.parcel.ParcelReader.readInt(parcel, header);
					break;
				}
				case 2: {
					payload = app.parcel.ParcelReader.readParcelable(parcel, header,
							SignInResponse.CREATOR);
					break;
				}
				default: {
					app.parcel.ParcelReader.skipField(parcel, header);
					break;
				}
			}
		}

		// The end position recorded at the start is handed back so the reader can check it against
		// where reading stopped.
		app.parcel.ParcelReader.validateEnd(parcel, validateObjectHeader);
		return new SignInRequest(version, payload);
	}
}
