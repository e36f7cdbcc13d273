/*
 * A shared ValueSupplier whose get returns the default value of the object that Registry.provider
 * currently supplies.
 */
package analytics;

import app.analytics.store.Registry;

public final class Supplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new Supplier();

  @Override
  public final Object get() {
      FlagCache<Long> flag = Constants.longFlag;
      return Registry.provider.get().defaultValue();
  }
}
