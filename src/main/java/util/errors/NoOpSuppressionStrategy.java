/*
 * Suppression strategy that ignores every call, so suppressed throwables are discarded.
 */
package util.errors;


public final class NoOpSuppressionStrategy extends SuppressionStrategy {
    public NoOpSuppressionStrategy() {
        super(1);
    }

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
    }
}
