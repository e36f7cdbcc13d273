/*
 * Empty generic interface with type parameter R.
 */
package sentinel;

public interface Key<R> {
}
