/*
 * A client for the remote telemetry service. It passes the fixed value 270 to its base constructor
 * and supplies the start action, the interface descriptor and a fixed integer. It also turns a
 * connected binder into a ClientTelemetry.
 */
package telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends v3.goto__2 {
	public ClientTelemetryClient(Context context, Looper looper, v3.try__2 clientSettings, u3.for__2 connectionCallbacks,
	                      u3.goto__2 onConnectionFailedListener) {
		super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
	}

	@Override
	public final s3.new__2[] import__3() {
		return k4.for__2.if__4;
	}

	@Override
	public final String switch__3() {
		return "com.google.android.gms.common.telemetry.service.START";
	}

	@Override
	public final String static__3() {
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
	}

	@Override
	public final int this__3() {
		return 203390000;
	}

	@Override
	public final IInterface throw__3(IBinder binder) {
		// A null binder gives null rather than a proxy.
		if (binder == null) {
			return null;
		}
		// This descriptor must match the one static__3 returns and the proxy uses. A binder in the
		// same process yields its local ClientTelemetry directly; any other binder is wrapped in a
		// proxy.
		IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
		if (queryLocalInterface instanceof ClientTelemetry) {
			return (ClientTelemetry) queryLocalInterface;
		}
		return new ClientTelemetryProxy(binder);
	}
}
