package analytics;

import app.analytics.store.Registry;

/**
 * Shared instance that returns the registry's session id on every call.
 */
public final class SessionIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SessionIdSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        return Registry.INSTANCE.get().sessionId();
    }
}
