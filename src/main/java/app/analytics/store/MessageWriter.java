/*
 * Writes typed fields onto a CodedOutput in the protocol buffer wire format and hands nested
 * messages to their Schema. The constructor links the output back to this writer. Both nested
 * writes pass that link to the schema, so nested fields go through the same writer and the same
 * stream.
 */
package app.analytics.store;

import java.nio.charset.Charset;

public final class MessageWriter {

    public final CodedOutput output;

    public MessageWriter(CodedOutput codedOutput) {
        Charset charset = Charsets.UTF_8;
        output = codedOutput;
        codedOutput.writer = this;
    }

    public final void writeGroup(int i, Object obj, Schema schema) {
        CodedOutput codedOutput = output;
        OptionsOrBuilder optionsOrBuilder = (OptionsOrBuilder) obj;
        // Writes a start-group tag (wire type 3), then the group body, then an end-group tag (wire
        // type 4) with the same field number.
        codedOutput.writeTag(i, 3);
        schema.writeTo(optionsOrBuilder, codedOutput.writer);
        codedOutput.writeTag(i, 4);
    }

    public final void writeFloat(int i, float f) {
        output.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    public final void writeSInt32(int i, int i2) {
        // ZigZag encoding: 0 becomes 0, -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small
        // negative numbers stay short as varints.
        output.writeUInt32(i, (i2 >> 31) ^ (i2 + i2));
    }

    public final void writeDouble(int i, double d) {
        output.writeFixed64(i, Double.doubleToRawLongBits(d));
    }

    public final void writeSInt64(int i, long j) {
        // 64-bit ZigZag, the same mapping as writeSInt32 but with a 63-bit sign shift.
        output.writeUInt64(i, (j << 1) ^ (j >> 63));
    }

    public final void writeMessage(int i, Object obj, Schema schema) {
        CodedOutput codedOutput = output;
        OptionsOrBuilder optionsOrBuilder = (OptionsOrBuilder) obj;
        // Requires the output to be a BufferedOutput; any other CodedOutput fails this cast.
        BufferedOutput bufferedOutput = (BufferedOutput) codedOutput;
        // Length-delimited tag: field 5 gives (5 << 3) | 2 = 42.
        bufferedOutput.writeUInt32NoTag((i << 3) | 2);
        AbstractMessageLite abstractMessageLite = (AbstractMessageLite) optionsOrBuilder;
        int serializedSize = abstractMessageLite.getSerializedSize();
        // -1 means the size has not been computed yet
        if (serializedSize == -1) {
            // The length must be written before the body, and caching it on the message lets later
            // writes skip recomputing it.
            serializedSize = schema.sizeOf(abstractMessageLite);
            abstractMessageLite.setSerializedSize(serializedSize);
        }
        bufferedOutput.writeUInt32NoTag(serializedSize);
        schema.writeTo(optionsOrBuilder, bufferedOutput.writer);
    }
}
