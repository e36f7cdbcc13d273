package android.support.v4.media;

// String building helper that R8 synthesized: the three texts joined.
public final class ThreeTextJoiner {
    private ThreeTextJoiner() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
