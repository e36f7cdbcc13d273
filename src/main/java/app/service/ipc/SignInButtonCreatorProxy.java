/*
 * Binder proxy that sends a wrapper and a ServiceRequest in transaction 2 and returns the
 * IObjectWrapper from the reply.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.ParcelUtils;
import common.BaseProxy;
import ipc.InterfaceStub;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SignInButtonCreatorProxy extends BaseProxy implements ServiceBroker {
  public SignInButtonCreatorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator", 2);
  }

  @Override
  public final IObjectWrapper getService(IObjectWrapper wrapper, ServiceRequest request) throws RemoteException {
    Parcel data = obtainRequest();
    int marker = ParcelUtils.PRESENT_MARKER;
    // The wrapper is cast to InterfaceStub before writing, so it must be a local stub object.
    data.writeStrongBinder((InterfaceStub) wrapper);
    ParcelUtils.writeParcelable(data, request);
    Parcel reply = Parcel.obtain();

    // On failure the reply is recycled before the exception is rethrown. The request is recycled
    // in all cases, and on success the reply stays open until its binder is read.
    try {
      this.remote.transact(2, data, reply, 0);
      // readException rethrows any exception the remote side recorded in the reply.
      reply.readException();
    } catch (RemoteException | RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }

    IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
