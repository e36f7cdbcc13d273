package analytics;

import app.analytics.store.ConfigTimes;

public final class ThrottleIntervalSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ThrottleIntervalSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // The cast makes the boxed result an Integer, whatever type throttleInterval returns.
        return (int) ConfigTimes.INSTANCE.get().throttleInterval();
    }
}
