/*
 * Forms a chain of encoding steps, each pointing to its parent, back to ROOT. extend adds a
 * fixed-bits ShiftStep to the chain, and each step writes its own bits through emit.
 */
package bits;

import app.bits.BitVector;

public abstract class EncodingStep {
    /**
     * Length 0, so it adds no bits to the chain.
     */
    public final static EncodingStep ROOT = new ShiftStep(null, 0, 0, 1);
    public final EncodingStep parent;

    public EncodingStep(EncodingStep parent) {
        this.parent = parent;
    }

    public final EncodingStep extend(int offset, int length) {
        return new ShiftStep(this, offset, length, 1);
    }

    public abstract void emit(BitVector bits, byte[] data);
}
