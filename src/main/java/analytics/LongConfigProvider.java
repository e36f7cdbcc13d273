/*
 * Supplies the shared LongFlagProvider's current value, returned without any cast, as the result
 * of the ValueSupplier interface.
 */
package analytics;

import app.analytics.store.LongFlagProvider;

public final class LongConfigProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new LongConfigProvider();

    @Override
    public final Object get() {
        ConfigFlag<Long> baseFlag = ConfigFlags.baseFlag;
        return LongFlagProvider.INSTANCE.get().value();
    }
}
