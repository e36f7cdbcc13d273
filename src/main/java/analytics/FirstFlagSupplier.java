package analytics;

import app.analytics.store.FlagsProviderA;

/**
 * Holds no state; each get reads the provider again, so nothing is cached here.
 */
public final class FirstFlagSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new FirstFlagSupplier();

  @Override
  public Object get() {
    // Reads the flag constants so that they are initialized first.
    ConfigFlag<Long> longCache = Constants.LONG_CACHE;
    return FlagsProviderA.instance.get().getValue();
  }
}
