/*
 * A parcelable result that carries an account name and a list of scope strings. Success depends
 * only on whether the account name is set. The scope list is written as field 1 only when it is
 * non-null, and the account name as field 2, both inside one size-patched object.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import app.signin.ScopesResultCreator;

public final class ScopesResult extends app.parcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
	@Override
	public final Status getStatus() {
		// An empty name still counts as success; only null reports cancelled.
		if (accountName != null) {
			return Status.RESULT_SUCCESS;
		}
		return Status.RESULT_CANCELED;
	}

	public final String accountName;

	public final List<String> scopes;
	public static final Parcelable.Creator<ScopesResult> CREATOR;

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int beginObjectHeader = app.parcel.ParcelWriter.beginSection(dest, 20293);
		List<String> list = this.scopes;
		// A null list writes no field 1 at all, which is not the same as writing an empty list.
		if (list != null) {
			int beginObjectHeader2 = app.parcel.ParcelWriter.beginSection(dest, 1);
			dest.writeStringList(list);
			app.parcel.ParcelWriter.updateHeaderSize(dest, beginObjectHeader2);
		}
		app.parcel.ParcelWriter.writeString(dest, 2, this.accountName, false);
		app.parcel.ParcelWriter.updateHeaderSize(dest, beginObjectHeader);
	}

	static {
		CREATOR = new ScopesResultCreator();
	}

	public ScopesResult(List<String> list, String str) {
		this.scopes = list;
		this.accountName = str;
	}
}
