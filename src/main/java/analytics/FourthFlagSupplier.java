package analytics;

import app.analytics.store.FlagsProviderA;

public final class FourthFlagSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new FourthFlagSupplier();

  @Override
  public Object get() {
    // Reads the flag constants so that they are initialized first.
    ConfigFlag<Long> longCache = Constants.LONG_CACHE;
    return FlagsProviderA.instance.get().getLimit();
  }
}
