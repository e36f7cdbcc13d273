/*
 * Empty generic interface that EmptySentinel implements.
 */
package sentinel;

public interface Tag<R> {
}
