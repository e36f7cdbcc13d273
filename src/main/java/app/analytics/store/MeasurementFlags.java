/*
 * Flag set whose GA app id switch is a boolean flag, defined once at class load with a default of
 * false; isEnabled always reports true.
 */
package app.analytics.store;

public final class MeasurementFlags implements MeasurementFlagSet {
    public static final Flag<Boolean> gaAppIdFlag;

    static {
        FlagFactory flagFactory = new FlagFactory(PhenotypeUris.getPhenotypeUri("com.google.android.gms.measurement"));
        gaAppIdFlag = flagFactory.defineBooleanFlag("measurement.ga.ga_app_id", false);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isGaAppIdEnabled() {
        // Reads the flag through get on every call; this class does not cache the result.
        return gaAppIdFlag.get().booleanValue();
    }
}
