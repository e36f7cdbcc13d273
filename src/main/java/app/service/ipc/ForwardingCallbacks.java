package app.service.ipc;

import android.os.Bundle;

import api.ConnectionHandler;

/**
 * Adapts a ConnectionHandler to BaseClient.ConnectionListener; the disconnect cause passes through
 * unchanged.
 */
public final class ForwardingCallbacks implements BaseClient.ConnectionListener {
	public final ConnectionHandler delegate;

	public ForwardingCallbacks(ConnectionHandler connectionHandler) {
		this.delegate = connectionHandler;
	}

	@Override
	public final void onDisconnected(int p1) {
		delegate.onDisconnected(p1);
	}

	@Override
	public final void onConnected2(Bundle bundle) {
		delegate.onConnected(null);
	}
}
