/*
 * Each get call returns the value currently held by the FlagsProviderA singleton, through one
 * shared instance.
 */
package analytics;

import app.analytics.store.FlagsProviderA;

public final class ConfigLongSupplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new ConfigLongSupplier();

  @Override
  public final Object get() {
    FlagCache<Long> flag = Constants.LONG_FLAG;
    return FlagsProviderA.INSTANCE.get().getValue();
  }
}
