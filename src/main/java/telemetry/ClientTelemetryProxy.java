/*
 * Binder proxy that sends TelemetryData to the remote telemetry service as a one-way transaction.
 */
package telemetry;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.TelemetryData;

public final class ClientTelemetryProxy extends common.BaseProxy implements ClientTelemetry {
	@Override
	public final void sendTelemetryData(TelemetryData response) {
		try {
			Parcel parcel = obtainParcel();
			ipc.ParcelUtils.writeParcelable(parcel, response);
			try {
				// Flag 1 marks the call one-way: there is no reply parcel, the caller does not
				// wait, and remote errors are not reported back.
				remote.transact(1, parcel, null, 1);
			} finally {
				parcel.recycle();
			}
		} catch (Throwable thrown) {
			// Any Throwable, including a checked RemoteException, escapes unwrapped even though
			// sendTelemetryData declares no exceptions.
			throw rethrow(thrown);
		}
	}

	public ClientTelemetryProxy(IBinder binder) {
		super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
	}

	// Rethrows any exception, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
