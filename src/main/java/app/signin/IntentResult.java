/*
 * A parcelable result that holds a version, a status code and an optional Intent. It writes them
 * as numbered fields inside one length-prefixed object, which IntentResultCreator reads back.
 * getStatus turns the code into success or cancel.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class IntentResult extends app.parcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
	public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();

	@Override
	public final Status getStatus() {
		// Only code 0 counts as success; any other value, such as 1 or -1, reports cancelled.
		if (statusCode == 0) {
			return Status.RESULT_SUCCESS;
		}
		return Status.RESULT_CANCELED;
	}

	public final int version;

	public int statusCode;

	public Intent intent;

	@Override
	public final void writeToParcel(Parcel parcel, int n) {
		// updateHeaderSize patches the object's length after all three fields are written, so the
		// begin and update calls must enclose every field write.
		int beginObjectHeader = app.parcel.ParcelWriter.beginSection(parcel, 20293);
		int version = this.version;
		app.parcel.ParcelWriter.writeHeaderWithSize(parcel, 1, 4);
		parcel.writeInt(version);
		int statusCode = this.statusCode;
		app.parcel.ParcelWriter.writeHeaderWithSize(parcel, 2, 4);
		parcel.writeInt(statusCode);
		app.parcel.ParcelWriter.writeParcelable(parcel, 3, this.intent, n, false);
		app.parcel.ParcelWriter.updateHeaderSize(parcel, beginObjectHeader);
	}

	public IntentResult() {
		// Defaults to version 2, status 0 (success) and no Intent.
		this(2, 0, null);
	}

	public IntentResult(int version, int statusCode, Intent intent) {
		this.version = version;
		this.statusCode = statusCode;
		this.intent = intent;
	}

}
