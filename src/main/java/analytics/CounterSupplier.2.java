package analytics;

import app.analytics.store.CounterRegistry;

public final class CounterSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CounterSupplier();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
		// Reads the registry's current count on every call instead of caching it.
		return CounterRegistry.provider.get().get();
    }
}
