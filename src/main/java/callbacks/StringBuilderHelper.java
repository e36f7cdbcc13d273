package callbacks;

/** A StringBuilder that starts with the given character. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder startBuilder(char first) {
        return new StringBuilder().append(first);
    }
}
