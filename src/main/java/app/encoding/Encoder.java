/*
 * Generic contract for writing a value into an encoder context, which may throw IOException.
 */
package app.encoding;

import java.io.IOException;

public interface Encoder<TValue, TEncoderContext> {
    void encode(TValue tValue, TEncoderContext encoderContext) throws IOException;
}
