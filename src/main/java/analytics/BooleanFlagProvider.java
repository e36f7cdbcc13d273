package analytics;

import app.analytics.store.FlagConfig;

/**
 * Stateless single instance; every get() fetches the flag from FlagConfig again.
 */
public final
class BooleanFlagProvider implements ValueProvider
{
    public static final ValueProvider instance = new BooleanFlagProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return FlagConfig.instance.get().getFlag();
    }
}
