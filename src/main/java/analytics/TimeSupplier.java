package analytics;

import app.analytics.store.ConfigTimes;

public final class TimeSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new TimeSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // Read from ConfigTimes on every call; nothing is cached here.
        return ConfigTimes.INSTANCE.get().time();
    }
}
