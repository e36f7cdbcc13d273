/*
 * Binder interface that exposes a certificate as an IObjectWrapper, plus an integer certificate
 * hash.
 */
package app.service.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface CertData extends IInterface {
  int getCertHash() throws RemoteException;

  IObjectWrapper getCertificate() throws RemoteException;
}
