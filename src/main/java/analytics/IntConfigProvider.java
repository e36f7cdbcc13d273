/*
 * Supplies the shared CountFlagSource's current count, cast to int, as the value returned through
 * the ValueSupplier interface.
 */
package analytics;

import app.analytics.store.CountFlagSource;

public final class IntConfigProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntConfigProvider();

    @Override
    public final Object get() {
        ConfigFlag<Long> baseFlag = ConfigFlags.baseFlag;
        return (int) CountFlagSource.INSTANCE.get().count();
    }
}
