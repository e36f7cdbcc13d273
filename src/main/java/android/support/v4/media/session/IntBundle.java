package android.support.v4.media.session;

import android.os.Bundle;

// Helper that R8 synthesized: a bundle holding one int under the key.
public final class IntBundle {
    private IntBundle() {
    }

    public static Bundle of(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }
}
