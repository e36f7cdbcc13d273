/*
 * Supplies the shared IntFlagSource's current value, cast to int, as the value returned through
 * the ValueSupplier interface.
 */
package analytics;

import app.analytics.store.IntFlagSource;

public final class IntFlagProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntFlagProvider();

    @Override
    public final Object get() {
        ConfigFlag<Long> baseFlag = ConfigFlags.baseFlag;
        return (int) IntFlagSource.INSTANCE.get().value();
    }
}
