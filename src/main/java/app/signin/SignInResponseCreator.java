package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.implements__2;

public final class SignInResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = w3.if__2.final__3(parcel);
		int version = 0;
		implements__2 resolveAccountResponse = null;
		s3.if__2 result = null;
		// Fields are read in any order until the end offset; absent ones stay version 0 and null.
		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();

			// The low 16 bits of the header hold the field number written by SignInResponse.
			switch (65535 & header) {
				case 1: {
					version = w3.if__2.break__3(parcel, header);
					break;
				}
				case 2: {
					result = w3.if__2.if__4(parcel, header,
							s3.if__2.CREATOR);
					break;
				}
				case 3: {
					resolveAccountResponse = w3.if__2.if__4(parcel, header,
							implements__2.CREATOR);
					break;
				}
				default: {
					w3.if__2.const__3(parcel, header);
					break;
				}
			}
		}

		w3.if__2.else__4(parcel, validateObjectHeader);
		return new SignInResponse(version, result, resolveAccountResponse);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SignInResponse[size];
	}


}
