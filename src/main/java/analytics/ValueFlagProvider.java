package analytics;

import app.analytics.store.ValueConfig;

/**
 * Stateless single instance; every get() fetches the value from ValueConfig again.
 */
public final
class ValueFlagProvider implements ValueProvider
{
    public static final ValueProvider instance = new ValueFlagProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return ValueConfig.instance.get().getValue();
    }
}
