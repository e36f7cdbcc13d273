package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.implements__2;

public final class SignInResponse extends w3.do__2 {
	public SignInResponse() {
		// Default response: version 1, no account.
		this(1, new s3.if__2(8, null), null);
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int fieldStart = w3.for__2.else__4(dest, 20293);
		int version = this.version;
		w3.for__2.goto__3(dest, 1, 4);
		dest.writeInt(version);
		// Field numbers 1 to 3 must match the cases in SignInResponseCreator, or the value is not
		// read back into its field.
		w3.for__2.for__4(dest, 2, this.connectionResult, flags, false);
		w3.for__2.for__4(dest, 3, this.account, flags, false);
		w3.for__2.break__3(dest, fieldStart);
	}

	public final int version;
	public final s3.if__2 connectionResult;
	public final implements__2 account;
	public static final Parcelable.Creator<SignInResponse> CREATOR;

	static {
		CREATOR = new SignInResponseCreator();
	}

	public SignInResponse(int version, s3.if__2 connectionResult, implements__2 account) {
		this.version = version;
		this.connectionResult = connectionResult;
		this.account = account;
	}
}
