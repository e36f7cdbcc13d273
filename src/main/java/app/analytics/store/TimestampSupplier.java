/*
 * A singleton supplier of TimestampValue. Each get delegates to a provider made by passing an
 * InstanceSupplier around a new TimestampFactory through SupplierUtils.wrap, then casts the result
 * back.
 */
package app.analytics.store;

import app.analytics.common.SupplierUtils;

public final class TimestampSupplier implements ValueSupplier<TimestampValue> {
    public static final TimestampSupplier INSTANCE = new TimestampSupplier();
    public final ValueSupplier<TimestampValue> provider;

    @Override
    public final TimestampValue get() {
        return (TimestampValue) this.provider.get();
    }

    public TimestampSupplier() {
        this.provider = SupplierUtils.wrap(new InstanceSupplier<>(new TimestampFactory()));
    }
}
