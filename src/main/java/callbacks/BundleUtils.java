/*
 * Each method forwards to BundleBuilder.build, so keys and values alternate and an odd trailing
 * key is dropped: of("a", "1", "b") gives a Bundle holding only a=1.
 */
package callbacks;

import android.os.Bundle;

/** The same Bundle builder as BundleBuilder, under the names these callers use. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle build(String... keysAndValues) {
        return BundleBuilder.build(keysAndValues);
    }

    public static Bundle of(String... keysAndValues) {
        return BundleBuilder.build(keysAndValues);
    }

    public static Bundle create(String... keysAndValues) {
        return BundleBuilder.build(keysAndValues);
    }

    public static Bundle createBundle(String... keysAndValues) {
        return BundleBuilder.build(keysAndValues);
    }
}
