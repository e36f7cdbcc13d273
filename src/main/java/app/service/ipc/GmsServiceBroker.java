/*
 * Declares one call that sends a GetServiceRequest along with a ServiceCallback.
 */
package app.service.ipc;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface GmsServiceBroker extends IInterface {
	void getService(@RecentlyNonNull ServiceCallback callback, GetServiceRequest request);
}
