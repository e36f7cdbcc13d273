/*
 * A parcelable sign-in request that wraps a version number and a payload of the imported
 * SignInResponse type. It writes them as field 1 (int) and field 2 (parcelable) inside one
 * size-patched object, which SignInRequestCreator decodes.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.SignInResponse;

public final class SignInRequest extends app.parcel.AbstractSafeParcelable {

	public final int version;
	public final SignInResponse payload;

	public static final Parcelable.Creator<SignInRequest> CREATOR;

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int beginObjectHeader = app.parcel.ParcelWriter.beginSection(dest, 20293);
		int i = this.version;
		app.parcel.ParcelWriter.writeHeaderWithSize(dest, 1, 4);
		dest.writeInt(i);
		app.parcel.ParcelWriter.writeParcelable(dest, 2, this.payload, flags, false);
		app.parcel.ParcelWriter.updateHeaderSize(dest, beginObjectHeader);
	}

	static {
		CREATOR = new SignInRequestCreator();
	}

	/**
	 * When only a payload is given, the version is 1.
	 */
	public SignInRequest(SignInResponse signInResponse) {
		this(1, signInResponse);
	}

	public SignInRequest(int i, SignInResponse signInResponse) {
		this.version = i;
		this.payload = signInResponse;
	}

}
