package android.support.v4.media;

// String building helper that R8 synthesized: a builder that starts with the given text.
public final class try__2 {
    private try__2() {
    }

    public static StringBuilder do__5(String start) {
        return new StringBuilder(start);
    }
}
