package analytics;

import app.analytics.store.AppIdRegistry;

/**
 * Shared instance that yields the app id, read from the registry on each call.
 */
public final class AppIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new AppIdSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        return AppIdRegistry.INSTANCE.supplier.get().appId();
    }
}
