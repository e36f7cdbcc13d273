/*
 * Holds one shared AddSuppressedStrategy, typed as a SuppressionStrategy.
 */
package util.errors;

public final class ErrorUtils {
    public static final SuppressionStrategy INSTANCE = new AddSuppressedStrategy();
}
