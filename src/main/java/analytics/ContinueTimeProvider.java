package analytics;

import app.analytics.store.ConfigTimes;

/**
 * Stateless single instance; every get() fetches the continue time from ConfigTimes again.
 */
public final
class ContinueTimeProvider implements ValueProvider
{
    public static final ValueProvider instance = new ContinueTimeProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return ConfigTimes.instance.get().getContinueTime();
    }
}
