/*
 * Shared singleton supplier that returns the value from the configuration in MeasurementConfig's
 * store, looked up again on every get.
 */
package analytics;

import app.analytics.store.MeasurementConfig;

public final class ServiceValueSupplierC implements ValueSupplier {
    public static final ValueSupplier instance = new ServiceValueSupplierC();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
        return MeasurementConfig.instance.store.getConfig().getValue();
    }

}
