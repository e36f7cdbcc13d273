package analytics;

import app.analytics.store.Registry;

public final class LongValueSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new LongValueSupplier();

    @Override
    public final Object get() {
        // Reading the static flag makes sure its holder class is initialized.
        Flag<Long> flag = Constants.flag;
        // Reads through the provider on every call, so each get() sees its current value.
        return Registry.provider.current().getValue();
    }
}
