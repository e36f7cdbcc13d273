package analytics;

import app.analytics.store.ServiceLocator;

public final class ConfigValueSupplier implements ValueSupplier {
    /**
     * Stateless shared instance. Each get() queries the provider again rather than caching a
     * value.
     */
    public static final ValueSupplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        // Reading the static flag makes sure its holder class is initialized.
        Flag<Long> flag = Constants.flag;
        return ServiceLocator.configHolder.configProvider.current().getValue();
    }
}
