/*
 * Fluent context for adding named fields. Each call returns a context so calls chain, and the
 * string-keyed forms are deprecated in favour of FieldDescriptor.
 */
package app.encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    @Deprecated
    ObjectEncoderContext add(String str, Object obj) throws IOException;

    ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    @Deprecated
    ObjectEncoderContext addInt(String str, int i) throws IOException;
}
