package app.analytics.store;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A {@code Binder} which is its own {@code IInterface}. Transactions are passed on to
 * {@link #handleTransaction}.
 */
public class BinderStub extends Binder implements IInterface {

  public BinderStub(final String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /**
   * Handles a transaction; subclasses provide the implementation.
   */
  public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the last user call code go to Binder first; user calls must carry our descriptor.
    if (code > 16777215) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return handleTransaction(code, data, reply, flags);
  }
}
