/*
 * Marker interface with no members, used as a configuration type.
 */
package app.encoding;

public interface EncoderConfig {
}
