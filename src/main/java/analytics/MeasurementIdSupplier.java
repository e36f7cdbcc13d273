/*
 * Stateless singleton supplier whose get returns, unchanged, the long value from the provider held
 * in FlagsProviderA.INSTANCE.
 */
package analytics;

import app.analytics.store.FlagsProviderA;

public final class MeasurementIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new MeasurementIdSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return FlagsProviderA.INSTANCE.getProvider().getLongValue();
    }
}
