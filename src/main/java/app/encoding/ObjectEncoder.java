/*
 * Encoder bound to ObjectEncoderContext, for values written as named fields.
 */
package app.encoding;

public interface ObjectEncoder<TValue> extends Encoder<TValue, ObjectEncoderContext> {
}
