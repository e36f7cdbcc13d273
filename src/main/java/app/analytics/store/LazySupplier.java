/*
 * Exposes one shared INSTANCE whose get returns a Config from a ConfigFactory wrapped in an
 * InstanceSupplier, passed once through Providers.doubleCheck when the instance is constructed.
 */
package app.analytics.store;

import callbacks.Providers;

public final class LazySupplier implements Provider {
    public static final LazySupplier INSTANCE = new LazySupplier();
    public final Provider<Config> supplier;

    public LazySupplier() {
        ConfigFactory configFactory = new ConfigFactory();
        InstanceSupplier instanceSupplier = new InstanceSupplier(configFactory);
        this.supplier = Providers.doubleCheck(instanceSupplier);
    }

    @Override
    public final Object get() {
        return (Config) supplier.get();
    }
}
