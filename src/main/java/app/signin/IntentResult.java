package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class IntentResult extends w3.do__2 implements t3.case__2 {
	public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();

	@Override
	public final Status static__3() {
		// Only status code 0 counts as success; the intent is not consulted.
		if (statusCode == 0) {
			return Status.goto__3;
		}
		return Status.class__3;
	}

	public final int version;

	/**
	 * Mutable, unlike version; writeToParcel writes whatever value it holds at that moment.
	 */
	public int statusCode;

	public Intent intent;

	@Override
	public final void writeToParcel(Parcel parcel, int n) {
		int beginObjectHeader = w3.for__2.else__4(parcel, 20293);
		int version = this.version;
		w3.for__2.goto__3(parcel, 1, 4);
		parcel.writeInt(version);
		int statusCode = this.statusCode;
		w3.for__2.goto__3(parcel, 2, 4);
		parcel.writeInt(statusCode);
		w3.for__2.for__4(parcel, 3, this.intent, n, false);
		w3.for__2.break__3(parcel, beginObjectHeader);
	}

	public IntentResult() {
		// Default: version 2, status 0 and no intent, which reports success.
		this(2, 0, null);
	}

	public IntentResult(int version, int statusCode, Intent intent) {
		this.version = version;
		this.statusCode = statusCode;
		this.intent = intent;
	}

}
