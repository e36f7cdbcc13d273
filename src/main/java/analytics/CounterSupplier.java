package analytics;

import app.analytics.store.CounterRegistry;

public final class CounterSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CounterSupplier();

    @Override
    public final Object get() {
        // Reading the static flag makes sure its holder class is initialized.
        FlagCache<Long> flag = Constants.flagCache;
        // Nothing is cached. Every get() asks the provider for its current value.
        // Reads the registry's current count on every call instead of caching it.
        return CounterRegistry.provider.get().get();
    }
}
