package android.support.v4.media;

// String building helper that R8 synthesized: appends two texts to the builder and returns the result.
public final class TwoTextAppender {
    private TwoTextAppender() {
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
