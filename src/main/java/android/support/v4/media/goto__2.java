package android.support.v4.media;

// String building helper that R8 synthesized: the three texts joined.
public final class goto__2 {
    private goto__2() {
    }

    public static String do__5(String first, String second, String third) {
        return first + second + third;
    }
}
