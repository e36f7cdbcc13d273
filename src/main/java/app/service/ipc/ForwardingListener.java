/*
 * The single callback hands the ConnectionResult directly to the wrapped listener, and no state is
 * kept. The constructor takes the delegate without a null check.
 */
package app.service.ipc;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.ConnectionResult;

/**
 * Adapts an OnConnectionFailedListener to BaseGmsClient.BaseOnConnectionFailedListener, passing
 * the result through unchanged.
 */
public final class ForwardingListener implements BaseGmsClient.BaseOnConnectionFailedListener {
	public final OnConnectionFailedListener delegate;

	public ForwardingListener(OnConnectionFailedListener failedListener) {
		this.delegate = failedListener;
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		delegate.onConnectionFailed(connectionResult);
	}
}
