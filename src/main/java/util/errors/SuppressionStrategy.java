package util.errors;

/** How a close error is attached to the error that caused the close. */
public abstract class SuppressionStrategy {
    public SuppressionStrategy() {
    }

    public SuppressionStrategy(int unused) {
    }

    public abstract void addSuppressed(Throwable th, Throwable th2);
}
