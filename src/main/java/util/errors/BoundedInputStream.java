package util.errors;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most 1 MiB plus one byte, so a caller can tell a body over 1 MiB from one of exactly
 * 1 MiB without reading the rest.
 */
public final class BoundedInputStream extends FilterInputStream {
    private long left = 1048577;

    public BoundedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        if (left == 0) {
            return -1;
        }
        int b = in.read();
        if (b != -1) {
            left--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (left == 0) {
            return -1;
        }
        int n = in.read(b, off, (int) Math.min(len, left));
        if (n > 0) {
            left -= n;
        }
        return n;
    }
}
