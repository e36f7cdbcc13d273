/*
 * Client-side binder proxy for the link service. resolveLink packs the interface token, the
 * callback binder and the URI into a parcel and sends them as transaction 1.
 */
package dynamiclinks.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.InterfaceStub;
import ipc.ParcelUtils;

public final class DynamicLinksProxy implements DynamicLinksService, IInterface {

    public final IBinder remote;

    public DynamicLinksProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void resolveLink(DynamicLinksCallbacks callbacks, String uri) throws RemoteException {

        Parcel container = Parcel.obtain();
        container.writeInterfaceToken("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        int version = ParcelUtils.NULL_MARKER;
        container.writeStrongBinder((InterfaceStub) callbacks);
        container.writeString(uri);

        Parcel reply = Parcel.obtain();

        // With flags 0 the call waits for the reply. readException rethrows any error the service
        // wrote, and both parcels are recycled even when transact or readException throws.
        try {
            remote.transact(1, container, reply, 0);
            reply.readException();
        } finally {
            container.recycle();
            reply.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
