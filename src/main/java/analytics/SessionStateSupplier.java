package analytics;

import app.analytics.store.SessionRegistry;

public final class SessionStateSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SessionStateSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // Goes through the registry's supplier field, so each call gets the current value.
        return SessionRegistry.INSTANCE.supplier.get().sessionState();
    }
}
