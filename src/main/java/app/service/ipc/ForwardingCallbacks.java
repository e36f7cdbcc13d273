/*
 * Each incoming callback is passed straight to the wrapped ConnectionCallbacks with the same
 * argument, and nothing else is kept or changed. The constructor does not check the delegate for
 * null.
 */
package app.service.ipc;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Adapts ConnectionCallbacks to BaseGmsClient.BaseConnectionCallbacks; the suspend cause passes through
 * unchanged.
 */
public final class ForwardingCallbacks implements BaseGmsClient.BaseConnectionCallbacks {
	public final ConnectionCallbacks delegate;

	public ForwardingCallbacks(ConnectionCallbacks connectionHandler) {
		this.delegate = connectionHandler;
	}

	@Override
	public final void onConnectionSuspended(int p1) {
		delegate.onConnectionSuspended(p1);
	}

	@Override
	public final void onConnected(Bundle bundle) {
		delegate.onConnected(bundle);
	}
}
