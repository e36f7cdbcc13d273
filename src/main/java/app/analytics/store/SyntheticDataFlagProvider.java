/*
 * Exposes one boolean flag, defaulting to false, that FlagFactory creates once at class load; each
 * query reads its current value.
 */
package app.analytics.store;

public final class SyntheticDataFlagProvider implements SyntheticFlag {

    public static final Flag<Boolean> SYNTHETIC_DATA_MITIGATION =
            new FlagFactory(ConfigUris.uriFor("com.google.android.gms.measurement")).createFlag(
                    "measurement.collection.synthetic_data_mitigation", false);

    @Override
    public boolean isSyntheticDataMitigationEnabled() {
        return SYNTHETIC_DATA_MITIGATION.get().booleanValue();
    }
}
