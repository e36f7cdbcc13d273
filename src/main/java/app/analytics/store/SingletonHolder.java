/*
 * Supplies one shared ConfigValue. Each get passes through to a supplier, built around a
 * SchemaFactory, that SupplierUtils.memoize wraps.
 */
package app.analytics.store;

import app.analytics.common.SupplierUtils;

public final class SingletonHolder implements Provider<ConfigValue> {
  public final Provider<ConfigValue> delegate;

  public SingletonHolder() {
    this.delegate = SupplierUtils.memoize(new InstanceSupplier<ConfigValue>(new SchemaFactory()));
  }

  @Override
  public ConfigValue get() {
    return delegate.get();
  }

  public static final SingletonHolder INSTANCE = new SingletonHolder();
}
