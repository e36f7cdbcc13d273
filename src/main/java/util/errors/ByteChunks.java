package util.errors;

import java.util.Queue;

public final class ByteChunks {
    public static final int ZERO;

    // Joins chunks taken from the queue into one array of the given length
    public static byte[] concatenate(Queue<byte[]> queue, int length) {
        byte[] result = new byte[length];
        int remaining = length;
        while (remaining > 0) {
            byte[] chunk = queue.remove();
            // Only the needed prefix of the last chunk is copied. Example: length=10 with chunks of 4
            // and 8 copies 4, then 6 bytes.
            int min = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, length - remaining, min);
            remaining -= min;
        }
        return result;
    }

    static {
        ZERO = 0;
        new ByteChunksSupport();
    }
}
