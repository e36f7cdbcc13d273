package analytics;

import app.analytics.store.ContextSupplier;

public final class ConsentSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConsentSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // Each call reads consent through the supplier field; nothing is cached here.
        return ContextSupplier.INSTANCE.supplier.get().consent();
    }
}
