package analytics;

import app.analytics.store.ConfigRegistry;

public final class IntValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new IntValueSupplier();

    @Override
    public final Object get() {
        // Reading the static flag makes sure its holder class is initialized.
        Flag<Long> flag = Constants.flag;
        // Unlike the other suppliers, this casts to int, so get() yields an Integer.
        return (int) ConfigRegistry.configStore.current().getValue();
    }
}
