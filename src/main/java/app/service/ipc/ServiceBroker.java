package app.service.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.BasePanelimpl;

/**
 * Binder interface; getService may throw RemoteException when the remote call fails.
 */
public interface ServiceBroker extends IInterface {

    BasePanelimpl getService(BasePanelimpl panel, ServiceRequest request)
            throws RemoteException;
}
