/*
 * Runs a one-time initialization step for a component of the shared measurement object and counts
 * the steps on that object. The constructor raises interface__3. Each component that becomes
 * initialized raises protected__3 once.
 */
package analytics;

public abstract class Initializer extends com.google.android.gms.measurement.internal.try__2 {
  public boolean initialized;

  public Initializer(com.google.android.gms.measurement.internal.new__2 measurement) {
    super(measurement, 0);
    ((com.google.android.gms.measurement.internal.new__2) this.for__4).interface__3++;
  }

  public final void tryInitialize() {
    if (this.initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // When canInitialize returns false, the component is marked initialized without running
    // onInitialize.
    if (!canInitialize()) {
      ((com.google.android.gms.measurement.internal.new__2) this.for__4).protected__3.incrementAndGet();
      this.initialized = true;
    }
  }

  public void onInitialize() {
    return;
  }

  public final void initialize() {
    if (this.initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // onInitialize runs first, so if it throws, the flag and the counter stay unchanged.
    onInitialize();
    ((com.google.android.gms.measurement.internal.new__2) this.for__4).protected__3.incrementAndGet();
    this.initialized = true;
  }

  public abstract boolean canInitialize();

  public final boolean isInitialized() {
    return this.initialized;
  }

  public final void checkInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("Not initialized");
    }
  }
}
