package analytics;

import app.analytics.store.ConfigTimes;

/**
 * Stateless single instance; every get() fetches the return time from ConfigTimes again.
 */
public final
class ReturnTimeProvider implements ValueProvider
{
    public static final ValueProvider instance = new ReturnTimeProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return ConfigTimes.instance.get().getReturnTime();
    }
}
