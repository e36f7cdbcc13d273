package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import app.signin.this__2;

public final class ScopesResult extends w3.do__2 implements t3.case__2 {
	@Override
	public final Status static__3() {
		// Only the account name decides success; a null or empty scope list does not matter.
		if (accountName != null) {
			return Status.goto__3;
		}
		return Status.class__3;
	}

	public final String accountName;

	public final List<String> scopes;
	public static final Parcelable.Creator<ScopesResult> CREATOR;

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int beginObjectHeader = w3.for__2.else__4(dest, 20293);
		List<String> list = this.scopes;
		// A null list writes no field 1 at all, rather than an empty list.
		if (list != null) {
			int beginObjectHeader2 = w3.for__2.else__4(dest, 1);
			dest.writeStringList(list);
			w3.for__2.break__3(dest, beginObjectHeader2);
		}
		w3.for__2.new__4(dest, 2, this.accountName, false);
		w3.for__2.break__3(dest, beginObjectHeader);
	}

	static {
		CREATOR = new this__2();
	}

	public ScopesResult(List<String> list, String str) {
		this.scopes = list;
		this.accountName = str;
	}
}
