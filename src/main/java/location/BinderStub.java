/*
 * Receiving-side binder base that checks the interface token on application transactions and
 * passes every transaction it does not complete itself to dispatchTransaction.
 */
package location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public boolean dispatchTransaction(int code, Parcel source,
            Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel source, Parcel reply,
            int flags) throws RemoteException {
        // Codes above 0x00ffffff go to Binder's own handling first. If Binder declines, they still
        // reach dispatchTransaction, without a token check.
        if (code > 0x00ffffff) {
            if (super.onTransact(code, source, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller's token differs from this object's
            // descriptor, so such callers never reach dispatchTransaction.
            source.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, source, reply, flags);
    }
}
