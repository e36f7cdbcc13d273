package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.transient__2;

public final class SignInRequestCreator implements Parcelable.Creator {
	@Override
	public final Object[] newArray(int size) {
		return new SignInRequest[size];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = w3.if__2.final__3(parcel);
		int version = 0;
		// Absent fields keep version 0 and a null payload.
		transient__2 payload = null;

		// Fields are read until the end offset from the header, in any order they arrive.
		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();

			// The low 16 bits of the header hold the field number.
			switch (header & 65535) {
				case 1: {
					version = w3.if__2.break__3(parcel, header);
					break;
				}
				case 2: {
					payload = w3.if__2.if__4(parcel, header,
							transient__2.CREATOR);
					break;
				}
				default: {
					w3.if__2.const__3(parcel, header);
					break;
				}
			}
		}

		w3.if__2.else__4(parcel, validateObjectHeader);
		return new SignInRequest(version, payload);
	}
}
