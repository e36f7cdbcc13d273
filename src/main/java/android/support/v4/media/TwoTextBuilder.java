package android.support.v4.media;

// String building helper that R8 synthesized: a builder holding the two texts.
public final class TwoTextBuilder {
    private TwoTextBuilder() {
    }

    public static StringBuilder begin(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
