/*
 * Client-side binder proxy that marshals signIn calls to the remote ISignInService descriptor.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends common.BaseProxy implements SignInService {
	@Override
	public final void signIn(SignInRequest req, SignInCallbacks signInCallbacks) throws RemoteException {
		Parcel obtainParcel = obtainParcel();
		// The request is written first and the callback binder second; this order is the call's
		// wire layout.
		ipc.ParcelUtils.writeParcelable(obtainParcel, req);
		ipc.ParcelUtils.writeStrongInterface(obtainParcel, signInCallbacks);
		Parcel callTransact = Parcel.obtain();
		try {
			// Code 12 with flag 0 is a blocking call. readException rethrows any error the remote
			// side reported, and both parcels are recycled even when it throws.
			remote.transact(12, obtainParcel, callTransact, 0);
			callTransact.readException();
		} finally {
			obtainParcel.recycle();
			callTransact.recycle();
		}
	}

	public SignInServiceProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.signin.internal.ISignInService", 2);
	}

}
