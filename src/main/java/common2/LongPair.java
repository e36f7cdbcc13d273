/*
 * Immutable pair of two long values whose string form joins them as first/second.
 */
package common2;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return this.first + "/" + this.second;
    }
}
