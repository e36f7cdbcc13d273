package telemetry;

import android.os.IInterface;

import app.service.ipc.public__2;

public interface ClientTelemetry extends IInterface {
	/**
	 * The proxy sends this one-way, so the caller never gets a reply.
	 */
	void sendTelemetryData(public__2 response);
}
