/*
 * Client side of the broker. getService parcels the interface token, the callback binder and the
 * request, sends transaction 46 on the wrapped binder, and then reads the reply's exception
 * status.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;

import ipc.InterfaceStub;

public final class GmsServiceBrokerProxy implements GmsServiceBroker {
    public final IBinder remote;

	public GmsServiceBrokerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
    public final IBinder asBinder() {
        return this.remote;
    }

	@Override
	public final void getService(ServiceCallback callback, GetServiceRequest request) {
		try {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // The callback must be an InterfaceStub to be written as a binder; any other type
                // throws ClassCastException.
                data.writeStrongBinder((InterfaceStub) callback);
                // The 1 written ahead of the request marks a non-null parcelable, as
                // AIDL-generated code does.
                data.writeInt(1);
                request.writeToParcel(data, 0);
				this.remote.transact(46, data, reply, 0);
				reply.readException();
			} finally {
				// Both parcels are recycled even when transact or readException throws.
				reply.recycle();
				data.recycle();
            }
		} catch (Throwable throwable) {
            // Checked exceptions such as RemoteException reach the caller unchanged, even though
            // getService declares none.
            throw rethrowUnchecked(throwable);
        }
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
