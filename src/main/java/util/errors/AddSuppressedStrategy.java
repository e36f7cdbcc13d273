/*
 * Records suppression by delegating directly to Throwable.addSuppressed on the primary throwable.
 */
package util.errors;


public final class AddSuppressedStrategy extends SuppressionStrategy {
    public AddSuppressedStrategy() {
        super(1);
    }

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        th.addSuppressed(th2);
    }
}
