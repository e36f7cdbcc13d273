/*
 * Holds the tables for a five-mode character encoder and the input bytes to encode. PathState
 * reads TRANSITION_COSTS and TAG_COSTS when it extends encoding paths, and prune keeps only the
 * path states that are not dominated.
 */
package bits;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public final class Encoder {
    /**
     * The mode index used by PathState and the first index of the tables below follow this order.
     */
    public final static String[] MODE_NAMES = new String[]{"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};
    /**
     * Indexed [from][to]: the upper 16 bits give the bit length of the switch and the lower 16
     * bits the value written; a mode to itself costs 0.
     */
    public final static int[][] TRANSITION_COSTS = {new int[]{0, 327708, 327710, 327709, 656318}, new int[]{590318, 0, 327710, 327709, 656318}, new int[]{262158, 590300, 0, 590301, 932798}, new int[]{327709, 327708, 656318, 0, 327710}, new int[]{327711, 656380, 656382, 656381, 0}};
    /**
     * Code of each byte value in each mode; 0 means the byte has no code in that mode.
     */
    public final static int[][] CHAR_CODES = new int[5][256];
    /**
     * Every entry is -1 except the six set below; PathState.terminate writes the entry for its
     * mode and bucket.
     */
    public final static int[][] TAG_COSTS = new int[6][6];
    public final byte[] data;

    static {
        int k;
        // Space is code 1 in the upper, lower and digit modes, so letters and digits start at code
        // 2, giving 'A' the code 2 and '9' the code 11.
        CHAR_CODES[0][32] = 1;
        for (k = 65; k <= 90; k++) {
            CHAR_CODES[0][k] = (k - 65) + 2;
        }
        CHAR_CODES[1][32] = 1;
        for (k = 97; k <= 122; k++) {
            CHAR_CODES[1][k] = (k - 97) + 2;
        }
        CHAR_CODES[2][32] = 1;
        for (k = 48; k <= 57; k++) {
            CHAR_CODES[2][k] = (k - 48) + 2;
        }
        CHAR_CODES[2][44] = 12;
        CHAR_CODES[2][46] = 13;
        // In the mixed mode each listed byte gets its position in the list as its code.
        int[] chars = new int[]{0, 32, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, 64, 92, 94, 95, 96, 124, 126, 127};
        for (k = 0; k < chars.length; k++) {
            CHAR_CODES[3][chars[k]] = k;
        }
        // Zeros in this list are skipped, so those positions give no byte a punctuation code.
        chars = new int[]{0, 13, 0, 0, 0, 0, 33, 39, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 123, 125};
        for (k = 0; k < chars.length; k++) {
            if (chars[k] > 0) {
                CHAR_CODES[4][chars[k]] = k;
            }
        }
        for (int[] ints : TAG_COSTS) {
            Arrays.fill(ints, -1);
        }
        TAG_COSTS[0][4] = 0;
        TAG_COSTS[1][4] = 0;
        TAG_COSTS[1][0] = 28;
        TAG_COSTS[3][4] = 0;
        TAG_COSTS[2][4] = 0;
        TAG_COSTS[2][0] = 15;
    }

    public Encoder(byte[] bytes) {
        this.data = bytes;
    }

    // Keeps only the states that no other state dominates.
    public static Collection<PathState> prune(Iterable<PathState> optimized) {
        Collection<PathState> pruned = new LinkedList<>();
        // A candidate is dropped as soon as a kept state dominates it; before that it removes
        // every kept state it dominates, and of two equal states only the first stays.
        for (PathState s1 : optimized) {
            boolean add = true;
            Iterator<PathState> ci = pruned.iterator();
            while (ci.hasNext()) {
                PathState s2 = ci.next();
                if (s2.dominates(s1)) {
                    add = false;
                    break;
                } else if (s1.dominates(s2)) {
                    ci.remove();
                }
            }
            if (add) {
                pruned.add(s1);
            }
        }
        return pruned;
    }
}
