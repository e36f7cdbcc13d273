package analytics;

import app.analytics.store.FlagsProviderD;

/**
 * Holds no state; each get calls nextIndex on the current provider instance.
 */
public final class ThirdFlagSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new ThirdFlagSupplier();

  @Override
  public Object get() {
    // Reads the flag constants so that they are initialized first.
    ConfigFlag<Long> longCache = Constants.LONG_CACHE;
    return FlagsProviderD.instance.get().nextIndex();
  }
}
