package analytics;

import app.analytics.store.FlagsProviderC;

/**
 * Holds no state; each get reads the provider again, so nothing is cached here.
 */
public final class SecondFlagSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new SecondFlagSupplier();

  @Override
  public Object get() {
    // Reads the flag constants so that they are initialized first.
    ConfigFlag<Long> longCache = Constants.LONG_CACHE;
    return FlagsProviderC.instance.get().getValue();
  }
}
