/*
 * Shared singleton supplier that, on each get, returns the import time from the current
 * ConfigTimes configuration.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class ImportTimeSupplier implements ValueSupplier {
    public static final ValueSupplier instance = new ImportTimeSupplier();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
        return ConfigTimes.instance.getConfig().getImportTime();
    }
}
