/*
 * A marker interface with no methods, so implementers owe nothing.
 */
package draw;

public interface DrawTarget {
}
