/*
 * Stateless singleton supplier whose get returns, unconverted, the long value reported by the
 * provider held in AdStorageHelper.INSTANCE.
 */
package analytics;

import app.analytics.store.AdStorageHelper;

public final class ConfigVersionSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConfigVersionSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return AdStorageHelper.INSTANCE.getProvider().getLongValue();
    }
}
