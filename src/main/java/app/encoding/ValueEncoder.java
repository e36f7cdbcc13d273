/*
 * Encoder bound to ValueEncoderContext, for values written as single primitives.
 */
package app.encoding;

public interface ValueEncoder<TValue> extends Encoder<TValue, ValueEncoderContext> {
}
