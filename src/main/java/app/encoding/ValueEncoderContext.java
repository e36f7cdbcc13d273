/*
 * Fluent context that accepts a single string or boolean value per call.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String str) throws IOException;

    ValueEncoderContext addBoolean(boolean z) throws IOException;
}
