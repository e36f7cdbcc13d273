package analytics;

import app.analytics.store.ConfigTimes;

public final class BreakIntervalSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new BreakIntervalSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        return (int) ConfigTimes.INSTANCE.get().breakInterval();
    }
}
