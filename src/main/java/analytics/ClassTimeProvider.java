package analytics;

import app.analytics.store.ConfigTimes;

/**
 * Stateless single instance; every get() fetches the class time from ConfigTimes again.
 */
public final
class ClassTimeProvider implements ValueProvider
{
    public static final ValueProvider instance = new ClassTimeProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return ConfigTimes.instance.get().getClassTime();
    }
}
