/*
 * Marker interface with no methods; JsonSerializer implements it.
 */
package app.stats;

public interface Serializer {
}
