/*
 * Each get call returns the ConfigTimes singleton's current value cast to int, boxed as an
 * Integer.
 */
package analytics;

import app.analytics.store.ConfigTimes;

public final class IntSupplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE = new IntSupplier();

  @Override
  public final Object get() {
    FlagCache<Long> flag = Constants.LONG_FLAG;
    return (int)ConfigTimes.INSTANCE.get().getValue();
  }
}
