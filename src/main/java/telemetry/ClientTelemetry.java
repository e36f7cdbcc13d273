/*
 * Binder interface with a single call that sends one TelemetryData record.
 */
package telemetry;

import android.os.IInterface;

import com.google.android.gms.common.internal.TelemetryData;

public interface ClientTelemetry extends IInterface {
	void sendTelemetryData(TelemetryData response);
}
