/*
 * Carries one message through encoding. pos marks the next character to read, and codewords
 * collects the output at one char per codeword. symbolInfo records the smallest listed square
 * symbol that has been big enough so far.
 */
package encoder;

/** The state of one message being turned into codewords. */
public class EncoderContext {
    // Data capacities of the square symbols, smallest first
    private static final int[] CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};

    public static class SymbolInfo {
        public final int dataCapacity;

        SymbolInfo(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }

    public final String message;
    public final StringBuilder codewords = new StringBuilder();
    public int pos;
    public int newEncoding = -1;
    public SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    /**
     * Reads at pos without any bounds check of its own, so call it only while hasMoreCharacters is
     * true.
     */
    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    /**
     * The symbol grows but never shrinks: one that already holds len is kept. Otherwise the first
     * capacity of at least len is chosen, so len 10 gives 12, and anything above 1558 throws.
     */
    public void updateSymbolInfo(int len) {
        if (symbolInfo != null && len <= symbolInfo.dataCapacity) {
            return;
        }
        for (int capacity : CAPACITIES) {
            if (capacity >= len) {
                symbolInfo = new SymbolInfo(capacity);
                return;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + len);
    }
}
