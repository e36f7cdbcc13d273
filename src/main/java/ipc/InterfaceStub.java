/*
 * Binder that serves as its own interface. onTransact passes codes above 0xffffff to Binder,
 * enforces the interface descriptor on all other codes, and sends any call that is still unhandled
 * to dispatch, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns false, so no code is handled unless a subclass overrides this.
     */
    public boolean dispatch(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean match;
        // Codes above the user range go to the system handler.
        if(code > 0xffffff) {
            match = super.onTransact(code, data, reply, flags);
        } else {
            // Throws if the caller wrote a different interface descriptor.
            data.enforceInterface(getInterfaceDescriptor());
            match = false;
        }
        return match || dispatch(code, data, reply, flags);
    }
}
