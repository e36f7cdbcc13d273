/*
 * Bit-level helpers for a symbol encoder: expandBits splits a bit stream into fixed-size words and
 * stuffs a bit into words whose upper bits are uniform. repack pads a stream of such words with
 * check words over a Galois field. drawRings marks nested square rings and corner cells on a grid
 * through a CellSetter.
 */
package bits;

import app.analytics.store.FragmentDelegate;
import app.bits.BitVector;
import app.bits.CellSetter;
import app.bits.field.GaloisField;

public final class BitStuffer {
    /**
     * Every entry is one of the word sizes that repack accepts.
     */
    public final static int[] WORD_SIZES = {4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

    public final static BitVector expandBits(BitVector bits, int size) {
        BitVector stuffed = new BitVector();
        int n = bits.size;
        // Selects every bit of a word except the lowest; with size 4 the mask is binary 1110.
        int mask = (1 << size) - 2;
        for (int pos = 0; pos < n; pos += size) {
            int word = 0;
            for (int i = 0; i < size; i++) {
                int p = pos + i;
                // Positions past the end of the input read as ones, so a short final word is
                // padded with ones.
                if (p >= n || bits.getBit(p)) {
                    word |= 1 << ((size - 1) - i);
                }
            }
            // Words whose upper bits are all ones or all zeros get a stuffed last bit,
            // and the bit it replaced is read again.
            if ((word & mask) == mask) {
                stuffed.appendBits(word & mask, size);
                pos--;
            } else if ((word & mask) == 0) {
                stuffed.appendBits(word | 1, size);
                pos--;
            } else {
                stuffed.appendBits(word, size);
            }
        }
        return stuffed;
    }

    /**
     * Reads bits as size-bit data words, adds check words until there are total/size words, and
     * puts total%size zero bits in front, so the result is exactly total bits long.
     */
    public final static BitVector repack(BitVector bits, int total, int size) {
        // Bits after the last whole word are dropped; if this count exceeds total/size, writing
        // into dataWords throws.
        int oldCodewords = (bits.size / size);
        int newCodewords = (total / size);
        GaloisField field;
        switch (size) {
            case 4:
                field = GaloisField.FIELD_4;
                break;
            case 6:
                field = GaloisField.FIELD_6;
                break;
            case 8:
                field = GaloisField.FIELD_8;
                break;
            case 10:
                field = GaloisField.FIELD_10;
                break;
            case 12:
                field = GaloisField.FIELD_12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + size);
        }
        FragmentDelegate encoder = new FragmentDelegate(field);
        int[] dataWords = new int[newCodewords];
        for (int idx = 0; idx < oldCodewords; idx++) {
            int word = 0;
            for (int i = 0; i < size; i++) {
                word |= bits.getBit(idx * size + i) ? 1 << ((size - i) - 1) : 0;
            }
            dataWords[idx] = word;
        }
        // Fills the words after the data with check words.
        encoder.encode(dataWords, newCodewords - oldCodewords);
        // With total 30 and size 4 there are 7 words and 2 leading zero bits, which makes 30 bits.
        int remainder = total % size;
        BitVector result = new BitVector();
        result.appendBits(0, remainder);
        for (int ri = 0; ri < newCodewords; ri++) {
            result.appendBits(dataWords[ri], size);
        }
        return result;
    }

    /**
     * Draws rings at distances 0, 2, 4 and so on, below cells, around the centre (core, core); at
     * distance 0 only the centre is set.
     */
    public final static void drawRings(CellSetter setter, int core, int cells) {
        for (int i = 0; i < cells; i += 2) {
            for (int j = core - i; j <= core + i; j++) {
                setter.set(j, core - i);
                setter.set(j, core + i);
                setter.set(core - i, j);
                setter.set(core + i, j);
            }
        }
        // Marks six cells at distance cells: core 5 and cells 4 give (1,1), (2,1), (1,2), (9,1),
        // (9,2) and (9,8).
        setter.set(core - cells, core - cells);
        setter.set((core - cells) + 1, core - cells);
        setter.set(core - cells, (core - cells) + 1);
        setter.set(core + cells, core - cells);
        setter.set(core + cells, (core - cells) + 1);
        setter.set(core + cells, (core + cells) - 1);
    }
}
