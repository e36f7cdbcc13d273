package app.service.ipc;

import api.ListenerHandler;
import com.google.android.gms.common.ConnectionResult;

/**
 * Adapts a ListenerHandler to BaseClient.FailureCallback, passing the result through unchanged.
 */
public final class ForwardingListener implements BaseClient.FailureCallback {
	public final ListenerHandler delegate;

	public ForwardingListener(ListenerHandler failedListener) {
		this.delegate = failedListener;
	}

	@Override
	public final void onFailure(ConnectionResult connectionResult) {
		delegate.onConnectionFailed(connectionResult);
	}
}
