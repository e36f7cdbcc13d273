package android.support.v4.media;

// String building helper that R8 synthesized: a builder holding the two texts.
public final class case__2 {
    private case__2() {
    }

    public static StringBuilder do__5(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
