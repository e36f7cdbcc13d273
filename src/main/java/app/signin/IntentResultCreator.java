package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentResultCreator implements Parcelable.Creator {
	public IntentResultCreator() {
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int validateObjectHeader = w3.if__2.final__3(parcel);
		int version = 0;
		int statusCode = 0;
		Intent intent = null;
		// Fields are read until the end offset; absent fields stay 0 or null, so a missing status
		// code reads as success.
		while (parcel.dataPosition() < validateObjectHeader) {
			int header = parcel.readInt();
			// The low 16 bits of the header hold the field number from IntentResult.
			switch (header & 65535) {
				case 1: {
					version = w3.if__2.break__3(parcel, header);
					break;
				}
				case 2: {
					statusCode = w3.if__2.break__3(parcel, header);
					break;
				}
				case 3: {
					intent = w3.if__2.if__4(parcel, header,
							Intent.CREATOR);
					break;
				}
				default: {
					w3.if__2.const__3(parcel, header);
					break;
				}
			}
		}
		w3.if__2.else__4(parcel, validateObjectHeader);
		return new IntentResult(version, statusCode, intent);
	}

	@Override
	public final Object[] newArray(final int n) {
		return new IntentResult[n];
	}
}
