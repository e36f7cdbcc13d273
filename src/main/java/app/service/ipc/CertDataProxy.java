/*
 * Client-side proxy for the certificate-data interface: each call sends a fresh request from
 * newRequest and reads one value back from the reply.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import common.BaseProxy;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class CertDataProxy extends BaseProxy implements CertData {
  public CertDataProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.ICertData", 3);
  }

  @Override
  public final int getCertHash() throws RemoteException {
    // Transaction code 2 returns the hash as an int; codes must match CertDataStub.dispatch, where
    // 1 is the certificate.
    Parcel reply = transactAndRead(2, newRequest());
    int certHash = reply.readInt();
    reply.recycle();
    return certHash;
  }

  @Override
  public final IObjectWrapper getCertificate() throws RemoteException {
    Parcel reply = transactAndRead(1, newRequest());
    IObjectWrapper certificate = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    // Recycled only after the binder has been read out of it.
    reply.recycle();
    return certificate;
  }
}
