package app.analytics.store;

import app.analytics.store.ProviderSupport;

/** Shared provider of {@link Result} values, backed by a wrapped supplier. */
public final class LazyHolder implements Provider<Result> {
    public static final LazyHolder INSTANCE = new LazyHolder();

    public final Provider<Result> delegate;

    public LazyHolder() {
        Primary primary = new Primary();
        InstanceSupplier supplier = new InstanceSupplier<>(primary);
        delegate = ProviderSupport.memoize(supplier);
    }

    /** Fetches the shared value and queries it once; always returns true. */
    public static boolean warmUp() {
        INSTANCE.get().isReady();
        return true;
    }

    @Override
    public Result get() {
        return delegate.get();
    }
}
