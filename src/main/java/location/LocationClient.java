/*
 * Location client that, on disconnect, first unregisters every listener through its
 * LocationClientRegistry and turns mock mode off, then runs the base disconnect.
 */
package location;

import android.content.Context;
import android.os.Looper;

import app.service.ipc.ClientSettings;

import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationClient extends LocationClientBase {

    public final LocationClientRegistry registry;

    public LocationClient(Context context, Looper looper, GoogleApiClient.do__2 connectionCallbacks, GoogleApiClient.if__2 connectionFailedListener, String clientName, ClientSettings clientSettings) {
        super(context, looper, connectionCallbacks, connectionFailedListener, clientName, clientSettings);
        registry = new LocationClientRegistry(context, serviceHolder);
    }

    @Override
    public void disconnect() {
        // Locking on the registry makes concurrent disconnect calls on one client run one at a
        // time.
        synchronized (registry) {
            // Cleanup is only tried while connected. Any exception is swallowed, so
            // super.disconnect always runs.
            if (isConnected()) {
                try {
                    registry.removeAllListeners();
                    registry.disableMockMode();
                } catch (Exception e) {
                    // empty
                }
            }
            super.disconnect();
        }
    }

}
