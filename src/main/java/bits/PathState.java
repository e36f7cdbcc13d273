/*
 * Describes one partial encoding: the last step in the chain, the current mode, any pending raw
 * bytes and the total bit count. advance, switchTo and terminate each return a new state, while
 * dominates and prune compare states so that only the cheaper ones are kept.
 */
package bits;

import java.util.Objects;

public final class PathState {
    public final static PathState INITIAL = new PathState(EncodingStep.ROOT, 0, 0, 0);
    public final EncodingStep step;
    /**
     * Index into Encoder.MODE_NAMES.
     */
    public final int mode;
    /**
     * Count of raw bytes not yet turned into a step.
     */
    public final int bytes;
    public final int bitCount;

    public PathState(EncodingStep step, int mode, int bytes, int bitCount) {
        this.step = step;
        this.mode = mode;
        this.bytes = bytes;
        this.bitCount = bitCount;
    }

    /**
     * Adds one raw byte. From the punct or digit mode it first switches to mode 0; starting from 0
     * bits, one byte gives 18 bits and a second gives 26.
     */
    public PathState advance(int pos) {
        EncodingStep newStep = this.step;
        int i = this.mode;
        int newCost = this.bitCount;
        if (i == 4 || i == 2) {
            int k = Encoder.TRANSITION_COSTS[i][0];
            int cost = k >> 16;
            newStep = newStep.extend(65535 & k, cost);
            newCost += cost;
            i = 0;
        }
        int b = this.bytes;
        int extra;
        // The first byte and the 32nd byte each pay for a 10-bit header, and the 63rd byte pays
        // for one more bit.
        if (b == 0 || b == 31) {
            extra = 18;
        } else if (b == 62) {
            extra = 9;
        } else {
            extra = 8;
        }
        PathState newState = new PathState(newStep, i, this.bytes + 1, newCost + extra);
        // At 2078 pending bytes the run is closed, with pos + 1 as the index just past the new
        // byte.
        return newState.bytes == 2078 ? newState.normalize(pos + 1) : newState;
    }

    /**
     * Turns the pending run into a mode-0 ShiftStep ending just before pos; with 3 bytes and pos
     * 10 its offset is 7.
     */
    public final PathState normalize(int pos) {
        if (this.bytes == 0) {
            return this;
        }
        EncodingStep newStep = this.step;
        Objects.requireNonNull(newStep);
        return new PathState(new ShiftStep(newStep, pos - this.bytes, this.bytes, 0), this.mode, 0, this.bitCount);
    }

    /**
     * This state dominates when its bits plus the cost of switching to the other's mode, plus 10
     * if the other has pending bytes and this one has none or more, are at most the other's bits.
     */
    public final boolean dominates(PathState other) {
        int c = this.bitCount + (Encoder.TRANSITION_COSTS[this.mode][other.mode] >> 16);
        if (other.bytes > 0 && (this.bytes == 0 || this.bytes > other.bytes)) {
            c += 10;
        }
        return c <= other.bitCount;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", new Object[]{Encoder.MODE_NAMES[this.mode], Integer.valueOf(this.bitCount), Integer.valueOf(this.bytes)});
    }

    /**
     * Writes the TAG_COSTS entry for this mode and bucket (4 bits in the digit mode, otherwise 5),
     * then shift in 5 bits, and clears the pending byte count.
     */
    public final PathState terminate(int bucket, int shift) {
        EncodingStep ss = this.step;
        int bits = 5;
        if (this.mode == 2) {
            bits = 4;
        }
        return new PathState(ss.extend(Encoder.TAG_COSTS[this.mode][bucket], bits).extend(shift, 5), this.mode, 0, this.bitCount + bits + 5);
    }

    /**
     * Writes a switch to destination if needed, then ch in 4 bits for the digit mode or 5
     * otherwise.
     */
    public final PathState switchTo(int destination, int ch) {
        int cost = this.bitCount;
        EncodingStep step = this.step;
        int i = this.mode;
        if (destination != i) {
            int k = Encoder.TRANSITION_COSTS[i][destination];
            int cst = k >> 16;
            step = step.extend(65535 & k, cst);
            cost += cst;
        }
        int bits = 5;
        if (destination == 2) {
            bits = 4;
        }
        // Pending bytes are cleared without a step for them, so a run is lost unless normalize ran
        // first.
        return new PathState(step.extend(ch, bits), destination, 0, cost + bits);
    }
}
