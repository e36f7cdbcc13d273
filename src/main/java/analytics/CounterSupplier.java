package analytics;

import app.analytics.store.CounterRegistry;

public final class CounterSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new CounterSupplier();

    @Override
    public final Object get() {
        // Reading the static flag makes sure its holder class is initialized.
        Flag<Long> flag = Constants.flag;
        // Nothing is cached. Every get() asks the provider for its current value.
        return CounterRegistry.provider.current().getValue();
    }
}
