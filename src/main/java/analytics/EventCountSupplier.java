package analytics;

import app.analytics.store.Registry;

public final class EventCountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new EventCountSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // Nothing is cached; each call reads the registry's current event count.
        return Registry.INSTANCE.get().eventCount();
    }
}
