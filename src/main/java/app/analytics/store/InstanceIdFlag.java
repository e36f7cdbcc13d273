package app.analytics.store;

/**
 * Flag used to indicate whether Firebase Instance Id collection is disabled.
 */
public final class InstanceIdFlag implements FlagSource {

  public static final Flag<Boolean> FLAG =
      (new FlagFactory(PhenotypeUris.getPhenotypeUri("com.google.android.gms.measurement")))
          .booleanFlag("measurement.integration.disable_firebase_instance_id", false);

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean getValue() {
    return FLAG.get().booleanValue();
  }
}
