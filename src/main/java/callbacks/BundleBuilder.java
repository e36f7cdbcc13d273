package callbacks;

import android.os.Bundle;

/**
 * Builds a Bundle of string extras from key, value pairs: build("spm", spm, "trade_id", id).
 * The names are one function under the spellings its callers use.
 */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    public static Bundle build(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    public static Bundle bundleOf(String... keysAndValues) {
        return build(keysAndValues);
    }

    public static Bundle of(String... keysAndValues) {
        return build(keysAndValues);
    }

    public static Bundle get(String... keysAndValues) {
        return build(keysAndValues);
    }

    public static Bundle create(String... keysAndValues) {
        return build(keysAndValues);
    }
}
