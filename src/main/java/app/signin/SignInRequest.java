package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.transient__2;

public final class SignInRequest extends w3.do__2 {

	public final int version;
	public final transient__2 payload;

	public static final Parcelable.Creator<SignInRequest> CREATOR;

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int beginObjectHeader = w3.for__2.else__4(dest, 20293);
		int i = this.version;
		// Field numbers 1 and 2 must match the cases in SignInRequestCreator.
		w3.for__2.goto__3(dest, 1, 4);
		dest.writeInt(i);
		w3.for__2.for__4(dest, 2, this.payload, flags, false);
		w3.for__2.break__3(dest, beginObjectHeader);
	}

	static {
		CREATOR = new SignInRequestCreator();
	}

	public SignInRequest(transient__2 signInResponse) {
		// The version defaults to 1.
		this(1, signInResponse);
	}

	public SignInRequest(int i, transient__2 signInResponse) {
		this.version = i;
		this.payload = signInResponse;
	}

}
