package app.messenger;

import android.os.Bundle;

/**
 * A request that expects only an acknowledgement and no payload.
 */
public final class OneWayRequest extends PendingRequest<Void> {
    public OneWayRequest(int i, Bundle bundle) {
        super(i, 2, bundle);
    }

    @Override
    public final void handleResponse(Bundle bundle) {
        // Only an explicit "ack" of true succeeds. A missing key falls back to false and counts as
        // an error.
        if (bundle.getBoolean("ack", false)) {
            setResult(null);
        } else {
            setError(new ErrorResult(4, "Invalid response to one way request"));
        }
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }
}
