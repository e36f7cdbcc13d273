/*
 * Shared singleton supplier that reads the current ConfigTimes configuration on each get and
 * returns its value.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class PlatformValueSupplier implements ValueSupplier {
    public static final ValueSupplier instance = new PlatformValueSupplier();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
        return ConfigTimes.instance.getConfig().getValue();
    }

}
