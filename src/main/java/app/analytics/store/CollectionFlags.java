/*
 * Reports whether collection is enabled by reading a boolean flag, defined once in a static field
 * with a default of true, on every isCollectionEnabled call.
 */
package app.analytics.store;

public final class CollectionFlags implements CollectionSwitch {
    public static final Flag<Boolean> collectionFlag = new FlagFactory(PhenotypeUris.getPhenotypeUri("com.google.android.gms.measurement")).defineBoolean("measurement.collection.firebase_global_collection_flag_enabled", true);

    public CollectionFlags() {
    }

    @Override
    public final boolean isCollectionEnabled() {
        return collectionFlag.get().booleanValue();
    }
}
