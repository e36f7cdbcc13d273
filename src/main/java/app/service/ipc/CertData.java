package app.service.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

/**
 * Binder interface. The transaction codes in CertDataProxy and CertDataStub must agree.
 */
public interface CertData extends IInterface {
  int getCertHash() throws RemoteException;

  ObjectWrapper getCertificate() throws RemoteException;
}
