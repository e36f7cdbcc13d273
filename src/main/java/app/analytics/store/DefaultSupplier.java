/*
 * Singleton provider whose get returns the result of a memoized supplier wrapping one
 * TimeSourceFactory created in the constructor, so every call hands back that same factory object.
 */
package app.analytics.store;

import app.providers.Memoizer;

public final class DefaultSupplier implements Provider {
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();
    public final Provider<TimeSource> supplier;

    public DefaultSupplier() {
        TimeSourceFactory timeSourceFactory = new TimeSourceFactory();
        InstanceSupplier instanceSupplier = new InstanceSupplier<>(timeSourceFactory);
        this.supplier = Memoizer.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return this.supplier.get();
    }
}
