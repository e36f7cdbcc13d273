/*
 * Each get call fetches LongHolder's provider anew and returns the value it supplies.
 */
package analytics;

import app.analytics.store.LongHolder;

public final class LongSupplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new LongSupplier();

  @Override
  public final Object get() {
    FlagCache<Long> flag = Constants.LONG_FLAG;
    return LongHolder.INSTANCE.provider.get().get();
  }
}
