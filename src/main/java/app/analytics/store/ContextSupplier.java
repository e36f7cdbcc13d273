/*
 * A singleton supplier of ContextValue. Each get delegates to a provider made by passing an
 * InstanceSupplier around a new ContextFactory through SupplierUtils.wrap, then casts the result
 * back.
 */
package app.analytics.store;

import app.analytics.common.SupplierUtils;

public final class ContextSupplier implements ValueSupplier<ContextValue> {
    public static final ContextSupplier INSTANCE = new ContextSupplier();
    public final ValueSupplier<ContextValue> provider;

    @Override
    public final ContextValue get() {
        return (ContextValue) this.provider.get();
    }

    public ContextSupplier() {
        this.provider = SupplierUtils.wrap(new InstanceSupplier<>(new ContextFactory()));
    }
}
