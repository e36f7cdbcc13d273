/*
 * Builds the DynamicLinksClient that the API client framework connects through; the options object
 * is ignored, and the context, looper, settings and both callbacks pass straight into the client
 * constructor.
 */
package dynamiclinks.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder<DynamicLinksClient, Object> {

    @Override
    public final DynamicLinksClient buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new DynamicLinksClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
