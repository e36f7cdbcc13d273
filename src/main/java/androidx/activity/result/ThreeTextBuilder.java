package androidx.activity.result;

/**
 * A string builder started with three parts (R8-synthesized helper of the app).
 */
public final class ThreeTextBuilder {
    private ThreeTextBuilder() {
    }

    public static StringBuilder begin(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
