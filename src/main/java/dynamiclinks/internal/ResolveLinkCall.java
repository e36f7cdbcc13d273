/*
 * Remote call that asks the link service to resolve one data string. When the framework executes
 * it with a client, it wraps the task source in a ResolveCallback and sends both through
 * resolveLink.
 */
package dynamiclinks.internal;

import android.os.RemoteException;

import tasks.TaskCompletionSource;

import app.api.ApiClient;
import app.service.call.BaseRemoteCall;
import app.service.ipc.ServiceClient;

public final class ResolveLinkCall extends BaseRemoteCall {
    public final String dataString;
    public final ApiClient apiClient;

    public ResolveLinkCall(ApiClient apiClient, String dataString) {
        this.dataString = dataString;
        this.apiClient = apiClient;
    }

    @Override
    public final void execute(com.google.android.gms.common.api.do__2.if__2 client, TaskCompletionSource callback) {

        // The framework client must be a DynamicLinksClient; any other client type makes this cast
        // throw.
        ServiceClient serviceClient = (DynamicLinksClient) client;
        ResolveCallback stub = new ResolveCallback(this.apiClient, callback);
        String uri = this.dataString;

        try {
            ((DynamicLinksService) serviceClient.getServiceOrThrow()).resolveLink(stub, uri);
        } catch (RemoteException e) {
            // a failed remote call fails the task
            callback.trySetException(e);
        }
    }
}
