package util.errors;

import java.util.Queue;

public final class ByteChunks {
    public static final int ZERO;

    // Joins chunks taken from the queue into one array of length i
    public static byte[] concatenate(Queue<byte[]> queue, int i) {
        byte[] bArr = new byte[i];
        int i2 = i;
        while (i2 > 0) {
            byte[] bArr2 = queue.remove();
            // Only the needed prefix of the last chunk is copied. Example: i=10 with chunks of 4
            // and 8 copies 4, then 6 bytes.
            int min = Math.min(i2, bArr2.length);
            System.arraycopy(bArr2, 0, bArr, i - i2, min);
            i2 -= min;
        }
        return bArr;
    }

    static {
        ZERO = 0;
        new ByteChunksSupport();
    }
}
