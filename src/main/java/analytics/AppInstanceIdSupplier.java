/*
 * Stateless singleton supplier whose get returns the app instance id reported by the provider held
 * in ConfigTimes.INSTANCE.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class AppInstanceIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new AppInstanceIdSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return ConfigTimes.INSTANCE.getProvider().getAppInstanceId();
    }
}
