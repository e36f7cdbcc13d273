/*
 * Factory that creates a ClientTelemetryClient from the given context, looper, settings and
 * listeners.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.do__2;

public final class ClientTelemetryClientBuilder extends do__2.do__3 {
	@Override
	public final do__2.case__2 if__4(Context context, Looper looper,
	                                 v3.try__2 clientSettings, Object objectOptions,
	                                 u3.for__2 connectionCallbacks,
	                                 u3.goto__2 onConnectionFailedListener) {
		// The options are only checked for their type
		do__2.new__2.for__2 options = (do__2.new__2.for__2) objectOptions;
		// An options object of any other type throws ClassCastException at the cast above; the
		// options are never passed to the client.
		return new ClientTelemetryClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}
}
