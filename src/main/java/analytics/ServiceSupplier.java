/*
 * Shared singleton that, on each get call, returns the current value from the ConfigTimes
 * provider.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class ServiceSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ServiceSupplier();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
		return ConfigTimes.provider.get().getValue();
    }
}
