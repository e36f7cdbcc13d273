/*
 * Singleton supplier that returns the screen count from ConfigTimes' provider, narrowed by an int
 * cast and boxed as Integer, so values beyond int range are not preserved.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class ScreenCountSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ScreenCountSupplier();

    @Override // analytics.ValueSupplier
    public final Object get() {
        FlagCache<Long> flagCache = Constants.LONG_FLAG;
        return Integer.valueOf((int) ConfigTimes.INSTANCE.getProvider().getScreenCount());
    }
}
