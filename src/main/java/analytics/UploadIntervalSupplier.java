package analytics;

import app.analytics.store.ConfigTimes;

public final class UploadIntervalSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new UploadIntervalSupplier();

    @Override
    public final Object get() {
        // Reading the flag makes sure Constants is initialised first
        Flag<Long> flag = Constants.LONG_FLAG;
        // Unlike the throttle and break suppliers, this value is returned without an int cast.
        return ConfigTimes.INSTANCE.get().uploadInterval();
    }
}
