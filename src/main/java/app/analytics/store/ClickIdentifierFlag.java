/*
 * Exposes a boolean feature flag, built by a flag factory bound to a phenotype URI and defaulting
 * to false. isEnabled reads the flag's current value on each call.
 */
package app.analytics.store;

public final class ClickIdentifierFlag implements FlagProvider {
    public static final Flag<Boolean> clickIdentifierFlag = new FlagFactory(PhenotypeUris.getPhenotypeUri("com.google.android.gms.measurement")).createBooleanFlag("measurement.service.click_identifier_control", false);

    @Override
    public final boolean isEnabled() {
        return clickIdentifierFlag.get().booleanValue();
    }
}
