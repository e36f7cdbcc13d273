/*
 * Gives subclasses a one-time initialization step. The constructor bumps the owner's interface__3
 * counter. initialize2 may run only once and sets initialized unless shouldSkipInitialize returns
 * true. checkInitialized throws until that happens.
 */
package analytics;

public abstract class InitializableBase extends ServiceFlushTask {
  public boolean initialized;

  public InitializableBase(com.google.android.gms.measurement.internal.new__2 owner) {
    super(owner);
    ((com.google.android.gms.measurement.internal.new__2)this.owner).interface__3++;
  }

  public final void checkInitialized() {
    if (!this.initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }

  public final void initialize2() {
    if (this.initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    else if (!this.shouldSkipInitialize()) {
      ((com.google.android.gms.measurement.internal.new__2)this.owner).protected__3.incrementAndGet();
      this.initialized = true;
    }
  }

  public abstract boolean shouldSkipInitialize();
}
