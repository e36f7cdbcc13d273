/*
 * Carries a service request across Binder. The full constructor fills it from parcelled fields
 * and, for version codes below 2, resolves the account through an AccountAccessor binder. The
 * short constructor builds a fresh request, and writeToParcel writes the fields under fixed ids,
 * which must stay aligned with the creator that reads them.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Scope;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.Feature;

public class GetServiceRequest extends AbstractSafeParcelable {

	@RecentlyNonNull
	public static final Parcelable.Creator<GetServiceRequest> CREATOR = new ServiceConfigCreator();
	public final int versionCode;

	public final int uid;
	public int apiLevel;
	public int sessionId;
	public String packageName;
	public IBinder callback;
	public Scope[] scopes;
	public Bundle extras;
	public Account account;
	public Feature[] features;
	public Feature[] resolvedFeatures;
	public boolean connectNow;
	public boolean notifyOnly;
	public final String attributionTag;

	public GetServiceRequest(int versionCode, int uid, int sessionId, String packageName, IBinder callback,
						 Scope[] scopes, Bundle extras, Account account, Feature[] features, Feature[] resolvedFeatures,
                              boolean connectNow, int apiLevel, boolean notifyOnly, String attributionTag) {
		this.versionCode = versionCode;
		this.uid = uid;
		this.sessionId = sessionId;
		if ("com.google.android.gms".equals(packageName)) {
			this.packageName = "com.google.android.gms";
		} else {
			this.packageName = packageName;
		}
		// Versions below 2 carry an account accessor binder instead of the account itself.
		if (versionCode < 2) {
			// Below version 2 the account parameter is ignored and the callback field stays null.
			// The account comes only from the accessor, and it stays null when the callback is
			// null, cannot be turned into an accessor, or its getAccount throws RemoteException.
			Account account2 = null;
			if (callback != null) {
				AccountAccessor accountAccessorStub = AccountAccessor.AccountAccessorStub.asInterface(callback);
				int defaultFlags = AccountHolder.defaultFlags;
				if (accountAccessorStub != null) {
					// The caller's identity is cleared for the outgoing call so that it runs under
					// this process's identity. The finally block restores it even when getAccount
					// throws.
					long clearCallingIdentity = Binder.clearCallingIdentity();
					try {
						account2 = accountAccessorStub.getAccount();
					} catch (RemoteException unused) {
					} finally {
						Binder.restoreCallingIdentity(clearCallingIdentity);
					}

				}
			}
			this.account = account2;
		} else {
			// From version 2 on, callback and account are stored as passed; for example,
			// versionCode 6 keeps both.
			this.callback = callback;
			this.account = account;
		}
		this.scopes = scopes;
		this.extras = extras;
		this.features = features;
		this.resolvedFeatures = resolvedFeatures;
		this.connectNow = connectNow;
		this.apiLevel = apiLevel;
		this.notifyOnly = notifyOnly;
		this.attributionTag = attributionTag;
	}

	/**
	 * Builds a new request at version code 6, with sessionId set to the
	 * GOOGLE_PLAY_SERVICES_VERSION_CODE constant and connectNow on. Every other field stays null,
	 * 0 or false until it is set.
	 */
	public GetServiceRequest(int uid, String str) {
		this.versionCode = 6;
		this.sessionId = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
		this.uid = uid;
		this.connectNow = true;
		this.attributionTag = str;
	}

	@Override
	public void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
		// Ints and booleans each get an explicit 4-byte header, with booleans written as 1 or 0.
		// Strings, the binder, arrays, the bundle and the account go through ParcelWriter helpers,
		// all between beginSection and the final updateHeaderSize.
		int bs = ParcelWriter.beginSection(out, 20293);
		int versionCode = this.versionCode;
		ParcelWriter.writeHeaderWithSize(out, 1, 4);
		out.writeInt(versionCode);
		int uid = this.uid;
		ParcelWriter.writeHeaderWithSize(out, 2, 4);
		out.writeInt(uid);
		int sessionId = this.sessionId;
		ParcelWriter.writeHeaderWithSize(out, 3, 4);
		out.writeInt(sessionId);
		ParcelWriter.writeString(out, 4, this.packageName, false);
		ParcelWriter.writeBinder(out, 5, this.callback, false);
		ParcelWriter.writeParcelableArray(out, 6, this.scopes, flags, false);
		ParcelWriter.writeBundle(out, 7, this.extras, false);
		ParcelWriter.writeParcelable(out, 8, this.account, flags, false);
		ParcelWriter.writeParcelableArray(out, 10, this.features, flags, false);
		ParcelWriter.writeParcelableArray(out, 11, this.resolvedFeatures, flags, false);
		int connectNow = this.connectNow ? 1 : 0;
		ParcelWriter.writeHeaderWithSize(out, 12, 4);
		out.writeInt(connectNow);
		int apiLevel = this.apiLevel;
		ParcelWriter.writeHeaderWithSize(out, 13, 4);
		out.writeInt(apiLevel);
		int notifyOnly = this.notifyOnly ? 1 : 0;
		ParcelWriter.writeHeaderWithSize(out, 14, 4);
		out.writeInt(notifyOnly);
		ParcelWriter.writeString(out, 15, this.attributionTag, false);
		ParcelWriter.updateHeaderSize(out, bs);
	}
}
