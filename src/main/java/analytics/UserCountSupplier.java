/*
 * Stateless singleton supplier whose get returns, unconverted, the long value from the provider
 * held in ConfigCounts.INSTANCE.
 */
package analytics;

import app.analytics.store.ConfigCounts;

public final class UserCountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new UserCountSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return ConfigCounts.INSTANCE.getProvider().getLongValue();
    }
}
