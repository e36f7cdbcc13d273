/*
 * Shared singleton supplier that returns the timeout of the current ConfigTimes configuration,
 * read again each time get is called.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class ServiceValueSupplierB implements ValueSupplier {
    public static final ValueSupplier instance = new ServiceValueSupplierB();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
        return ConfigTimes.instance.getConfig().getTimeout();
    }

}
