package analytics;

import app.analytics.store.UserRegistry;

public final class UserPropertySupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new UserPropertySupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // The value comes through UserRegistry's supplier field on every call, with no local
        // caching.
        return UserRegistry.INSTANCE.supplier.get().userProperty();
    }
}
