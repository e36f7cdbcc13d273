/*
 * Remote link service interface; resolveLink returns nothing and takes a callback binder for the
 * outcome.
 */
package dynamiclinks.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface DynamicLinksService extends IInterface {

    void resolveLink(DynamicLinksCallbacks callback, String uri) throws RemoteException;

}
