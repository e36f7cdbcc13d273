package androidx.activity.result;

/**
 * A string builder started with three parts (R8-synthesized helper of the app).
 */
public final class new__2 {
    private new__2() {
    }

    public static StringBuilder do__5(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
