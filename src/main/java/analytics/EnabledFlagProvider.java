package analytics;

import app.analytics.store.BoolConfig;

/**
 * Stateless single instance; every get() fetches the enabled flag from BoolConfig again.
 */
public final
class EnabledFlagProvider implements ValueProvider
{
    public static final ValueProvider instance = new EnabledFlagProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return BoolConfig.instance.get().getEnabled();
    }
}
