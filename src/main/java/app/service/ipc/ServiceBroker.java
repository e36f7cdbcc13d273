/*
 * Declares one remote call that takes a wrapped object and a ServiceRequest and returns a wrapped
 * object.
 */
package app.service.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ServiceBroker extends IInterface {

    IObjectWrapper getService(IObjectWrapper panel, ServiceRequest request)
            throws RemoteException;
}
