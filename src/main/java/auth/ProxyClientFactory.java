/*
 * Creates the client for the proxy API, passing the context, looper, settings and both connection
 * listeners on to a new ProxyClient.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import app.service.ipc.ClientSettings;
import auth.proxy.ProxyClient;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.do__2;

public final class ProxyClientFactory extends do__2.do__3 {

    @Override
    public final do__2.case__2 do__5(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.do__2 connectionCallbacks, GoogleApiClient.if__2 connectionFailedListener) {
        // The option object must be a SignInSpec; any other type makes the cast throw
        // ClassCastException.
        return new ProxyClient(context, looper, clientSettings, (SignInSpec) object, connectionCallbacks, connectionFailedListener);
    }

}
