package callbacks;

public class StringBuilderUtils {
    /** A builder that starts with the given character. */
    public static StringBuilder newBuilder(char first) {
        return new StringBuilder().append(first);
    }
}
