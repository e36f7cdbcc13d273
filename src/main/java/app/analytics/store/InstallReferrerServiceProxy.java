package app.analytics.store;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import common.BaseProxy;

/**
 * Binder proxy for the Play Store install referrer service.
 */
public final class InstallReferrerServiceProxy extends BaseProxy implements InstallReferrerApi {
	public InstallReferrerServiceProxy(IBinder localObject) {
		super(localObject, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 5);
	}

	/**
	 * Sends the request bundle as transaction 1 and reads the reply bundle.
	 */
	@Override
	public final Bundle getInstallReferrer(Bundle requestedParams) {
		Parcel request = obtainParcel();
		AvatarThumbCallback.writeBundle(request, requestedParams);
		Parcel reply = transact(1, request);
		Bundle bundle = AvatarThumbCallback.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return bundle;
	}
}
