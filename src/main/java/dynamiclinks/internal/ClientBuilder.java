package dynamiclinks.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import app.service.ipc.ClientSettings;

public final class ClientBuilder extends com.google.android.gms.common.api.do__2.do__3 {

    /**
     * The options argument is not used; context, looper, settings and both listeners go straight
     * to DynamicLinksClient.
     */
    @Override
    public final com.google.android.gms.common.api.do__2.case__2 do__5(Context context, Looper looper, ClientSettings settings, Object options,
            GoogleApiClient.do__2 connectionCallbacks, GoogleApiClient.if__2 connectionFailedListener) {
        return new DynamicLinksClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
