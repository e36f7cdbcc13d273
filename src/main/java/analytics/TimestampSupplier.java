/*
 * Stateless singleton supplier whose get returns the provider timestamp from ConfigTimes.INSTANCE
 * without conversion.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class TimestampSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new TimestampSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return ConfigTimes.INSTANCE.getProvider().getTimestamp();
    }
}
