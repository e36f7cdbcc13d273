package analytics;

import app.analytics.store.ConfigTimes;

/**
 * Holds no state; each get reads ConfigTimes again, so the volatile value is never cached here.
 */
public final class VolatileFlagSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new VolatileFlagSupplier();

  @Override
  public Object get() {
    // Reads the flag constants so that they are initialized first.
    ConfigFlag<Long> longCache = Constants.LONG_CACHE;
    return ConfigTimes.instance.get().getVolatileValue();
  }
}
