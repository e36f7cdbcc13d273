/*
 * Single-method value source that FlagCache calls to fill its cache and resolve flags.
 */
package analytics;

public interface ValueSupplier<V> {
    V get();
}
