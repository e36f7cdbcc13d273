package analytics;

import app.analytics.store.DefaultSupplier;

/**
 * Stateless single instance; every get() fetches the nested flag through DefaultSupplier's
 * supplier again.
 */
public final
class NestedFlagProvider implements ValueProvider
{
    public static final ValueProvider instance = new NestedFlagProvider();
    
    @Override
    public final Object get() {
        // Reading the constant makes sure the flag constants are initialised first.
        FlagCache<Long> longCache = Constants.longCache;
        return DefaultSupplier.instance.supplier.get().getNestedFlag();
    }
}
