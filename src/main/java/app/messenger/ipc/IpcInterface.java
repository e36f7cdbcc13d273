package app.messenger.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract implemented by MessengerProxy on the client side and MessengerServiceBase on the
 * service side. Any call can throw RemoteException if the transaction fails or the remote process
 * dies. getCode and getStatus return a plain int; every other call returns a Bundle.
 */
public interface IpcInterface extends IInterface {
    int getCode(int flags, String service, String data) throws RemoteException;

    Bundle getDetails(int flags, String service, String data, String id) throws RemoteException;

    Bundle getSubscriptions(int flags, String service, List<String> tags, String data,
                            String id, String action) throws RemoteException;

    int getStatus(int flags, String service, String data) throws RemoteException;

    Bundle sendCallback(int flags, String service, String data, String id, Bundle extras) throws RemoteException;

    Bundle sendQuery(int flags, String service, String data, Bundle extras) throws RemoteException;

    Bundle sendRequest(int flags, String service, String data, Bundle extras) throws RemoteException;

    Bundle sendRequestWithData(int flags, String service, String data, Bundle extras, Bundle options) throws RemoteException;

    Bundle sendSimple(int flags, String service, String data, Bundle extras) throws RemoteException;

    Bundle sendWithExtras(int flags, String service, String data, String extras, String id, Bundle bundle) throws RemoteException;

    Bundle sendWithHeaders(int flags, String service, String data, String id, String header) throws RemoteException;

    Bundle sendWithTarget(int flags, String service, String data, String id, Bundle payload) throws RemoteException;
}
