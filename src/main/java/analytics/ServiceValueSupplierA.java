/*
 * Shared singleton supplier that returns, on each call, the value from the configuration held in
 * RecommendClickListener's store.
 */
package analytics;

import app.analytics.store.RecommendClickListener;

public final class ServiceValueSupplierA implements ValueSupplier {
    public static final ValueSupplier instance = new ServiceValueSupplierA();

    @Override
    public final Object get() {
        FlagCache<Long> flag = Constants.flagCache;
        return RecommendClickListener.instance.store.getConfig().getValue();
    }
}
