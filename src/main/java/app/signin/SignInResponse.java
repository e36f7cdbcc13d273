/*
 * A parcelable sign-in response that holds a version, a ConnectionResult and a
 * ResolveAccountResponse. It writes them as fields 1 to 3 of one size-patched object, and
 * SignInResponseCreator decodes them with the same numbering.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.ipc.ResolveAccountResponse;

public final class SignInResponse extends app.parcel.AbstractSafeParcelable {
	public SignInResponse() {
		// The no-argument form builds version 1, a ConnectionResult with code 8 and no pending
		// intent, and no account.
		this(1, new com.google.android.gms.common.ConnectionResult(8, null), null);
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The outer length is filled in only after all three fields are written, so every field
		// write must sit between these two calls.
		int fieldStart = app.parcel.ParcelWriter.beginSection(dest, 20293);
		int version = this.version;
		app.parcel.ParcelWriter.writeHeaderWithSize(dest, 1, 4);
		dest.writeInt(version);
		app.parcel.ParcelWriter.writeParcelable(dest, 2, this.connectionResult, flags, false);
		app.parcel.ParcelWriter.writeParcelable(dest, 3, this.account, flags, false);
		app.parcel.ParcelWriter.updateHeaderSize(dest, fieldStart);
	}

	public final int version;
	public final com.google.android.gms.common.ConnectionResult connectionResult;
	public final ResolveAccountResponse account;
	public static final Parcelable.Creator<SignInResponse> CREATOR;

	static {
		CREATOR = new SignInResponseCreator();
	}

	public SignInResponse(int version, com.google.android.gms.common.ConnectionResult connectionResult, ResolveAccountResponse account) {
		this.version = version;
		this.connectionResult = connectionResult;
		this.account = account;
	}
}
