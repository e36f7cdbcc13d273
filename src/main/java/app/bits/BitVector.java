/*
 * Stores a growable sequence of bits packed into int words, with bit i held in word i / 32 at
 * position i & 31, lowest bit first. bitCount is the logical length, and the array may be longer.
 * Each append first grows the array through ensureCapacity, then sets bits at bitCount and
 * advances it. equals and hashCode use both bitCount and the whole word array, so capacity takes
 * part in equality.
 */
package app.bits;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    /**
     * Number of bits appended so far, which is also the index appendBit writes next.
     */
    public int bitCount = 0;
    public int[] words;

    @Override
    public Object clone() {
        // int[].clone() gives a new array, so the copy and the original do not share storage.
        return new BitVector(this.words.clone(), this.bitCount);
    }

    public final void ensureCapacity(int bitCount) {
        int[] iArr = this.words;
        // length << 5 is the capacity in bits. For example, one word holds 32 bits, so a request
        // for 33 bits allocates (33 + 31) / 32 = 2 words, zero-filled, and copies the old words
        // in.
        if (bitCount > iArr.length << 5) {
            int[] newWords = new int[((bitCount + 31) / 32)];
            System.arraycopy(iArr, 0, newWords, 0, iArr.length);
            this.words = newWords;
        }
    }

    public BitVector() {
        this.words = new int[1];
    }

    /**
     * Keeps the given array as it is. The caller must pass i no greater than iArr.length * 32.
     */
    public BitVector(int[] iArr, int i) {
        this.words = iArr;
        this.bitCount = i;
    }

    public int getByteCount() {
        // Rounds up to whole bytes: 9 bits give 2 and 0 bits give 0.
        return (this.bitCount + 7) / 8;
    }

    public void appendBit(boolean z) {
        ensureCapacity(this.bitCount + 1);
        if (z) {
            int[] iArr = this.words;
            int i = this.bitCount;
            // For bitCount 35 this ORs bit 3 into word 1. A false bit writes nothing and leaves
            // the slot as it was.
            iArr[i / 32] = iArr[i / 32] | (1 << (i & 31));
        }
        this.bitCount++;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof BitVector)) {
            return false;
        }
        BitVector bitVector = (BitVector) obj;
        // Arrays.equals also compares array lengths, so the same bits held in arrays of different
        // capacity are unequal.
        if (this.bitCount != bitVector.bitCount || !Arrays.equals(this.words, bitVector.words)) {
            return false;
        }
        return true;
    }

    /**
     * Appends the low numBits bits of value, most significant first. For example, value = 0b101 with numBits = 3
     * appends 1, 0, 1. With numBits = 0 nothing is appended.
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Grows once up front so the appendBit calls in the loop never reallocate.
        ensureCapacity(this.bitCount + numBits);
        while (true) {
            // bitIndex counts down from numBits - 1 to 0, so the highest requested bit is appended
            // first.
            int bitIndex = numBits - 1;
            if (numBits > 0) {
                boolean z = false;
                if (((value >> bitIndex) & 1) == 1) {
                    z = true;
                }
                appendBit(z);
                numBits = bitIndex;
            } else {
                return;
            }
        }
    }

    public int hashCode() {
        return Arrays.hashCode(this.words) + (this.bitCount * 31);
    }

    public void appendBitVector(BitVector bitVector) {
        // The length is read before the loop, so appending a vector to itself stops at its
        // original length.
        int count = bitVector.bitCount;
        ensureCapacity(this.bitCount + count);
        for (int index = 0; index < count; index++) {
            appendBit(bitVector.getBit(index));
        }
    }

    public String toString() {
        // Sized for one separator per 8 bits plus one character per bit.
        StringBuilder sb = new StringBuilder((this.bitCount / 8) + 1 + this.bitCount);
        for (int i = 0; i < this.bitCount; i++) {
            // A space goes before every group of 8, including the first. Ten set bits print as "
            // XXXXXXXX XX".
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            sb.append(getBit(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    public boolean getBit(int i) {
        // Checks only the array bounds, not bitCount. An index past the array throws
        // ArrayIndexOutOfBoundsException.
        return (this.words[i / 32] & (1 << (i & 31))) != 0;
    }
}
