/*
 * Holds one link of an encoding chain. In mode 0 it stands for a run of raw input bytes and writes
 * a shift header followed by the bytes. In any other mode it writes offset as a value of length
 * bits.
 */
package bits;

import app.bits.BitVector;

public final class ShiftStep extends EncodingStep {
    public final int mode;
    public final short offset;
    /**
     * Both values are kept as shorts, so larger values are cut down to 16 bits.
     */
    public final short length;

    public ShiftStep(EncodingStep parent, int offset, int length, int mode) {
        super(parent);
        this.mode = mode;
        switch (mode) {
            default:
                this.offset = (short) offset;
                this.length = (short) length;
                return;
            case 0:
        }
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override
    public void emit(BitVector bits, byte[] data) {
        switch (mode) {
            default:
                bits.appendBits(offset, length);
                return;
            case 0:
                // Mode 0 writes a binary shift header before the raw bytes.
                for (int i = 0; i < length; i++) {
                    // Runs of up to 62 bytes get a second header before the 32nd byte; length 40
                    // writes 31, 31 bytes, 31, 9 and then the last 9 bytes.
                    if (i == 0 || (i == 31 && length <= 62)) {
                        int k;
                        bits.appendBits(31, 5);
                        // A run longer than 62 gets a single header with length - 31 in 16 bits;
                        // length 70 writes 39.
                        if (length > 62) {
                            k = length - 31;
                            bits.appendBits(k, 16);
                        } else if (i == 0) {
                            k = Math.min(length, 31);
                            bits.appendBits(k, 5);
                        } else {
                            k = length - 31;
                            bits.appendBits(k, 5);
                        }
                    }
                    bits.appendBits(data[offset + i], 8);
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            default:
                // The extra high bit keeps the leading zeros, so offset 5 with length 4 prints
                // <0101>.
                return "<" + Integer.toBinaryString(offset & ((1 << length) - 1) | 1 << length | 1 << length).substring(1) + ">";
            case 0:
                // Prints the first and last byte index of the run.
                return "<" + offset + "::" + ((offset + length) - 1) + ">";
        }
    }
}
