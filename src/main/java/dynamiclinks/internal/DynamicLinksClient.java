/*
 * Connection client for the remote dynamic links service. It supplies the descriptor, the start
 * action and the minimum service version that the base client needs to bind. It then turns the
 * bound binder into a DynamicLinksService. ResolveLinkCall casts the framework client to this
 * class and calls resolveLink on that interface.
 */
package dynamiclinks.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class DynamicLinksClient extends GmsClient<IInterface> {

    public DynamicLinksClient(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 131, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {

        if (binder == null) {
            return null;
        }

        // If the binder lives in this process, its local interface is used directly; otherwise
        // calls go through DynamicLinksProxy, which marshals them across the binder.
        IInterface remote = binder.queryLocalInterface("com.google.firebase.dynamiclinks.internal.IDynamicLinksService");
        return (remote instanceof DynamicLinksService) ?
                (DynamicLinksService) remote :
                new DynamicLinksProxy(binder);
    }
}
