package android.support.v4.media;

// String building helper that R8 synthesized: the builder a toString() starts from.
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder begin(String start) {
        return new StringBuilder(start);
    }
}
