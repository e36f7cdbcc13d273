/*
 * A try__2 subclass whose this__3 hook calls new__4().this__3() on the new__2 service given to the
 * constructor.
 */
package analytics;

import java.util.Objects;

public class ServiceFlushTask extends com.google.android.gms.measurement.internal.try__2 {
    public ServiceFlushTask(com.google.android.gms.measurement.internal.new__2 r) {
        super(r, 0);
        // The null check runs only after super has already received r.
        Objects.requireNonNull(r, "null reference");
    }

    @Override
    public final void this__3() {
        ((com.google.android.gms.measurement.internal.new__2) for__4).new__4().this__3();
    }
}
