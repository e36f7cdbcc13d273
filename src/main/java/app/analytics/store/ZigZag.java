/*
 * Decodes zigzag-encoded integers back to signed values, mapping 0 to 0, 1 to -1, 2 to 1 and 3 to
 * -2.
 */
package app.analytics.store;

public final class ZigZag {
    public static long decode(long j) {
        return (-(j & 1)) ^ (j >>> 1);
    }

    public static int decode(int i) {
        return (-(i & 1)) ^ (i >>> 1);
    }
}
