// Stand-in for the Facebook SDK's CallbackManager (facebook-core 8.2.0, which is in the POM; its
// login can't run here, see login/LoginManager): hands an activity result to the callback
// registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    class Impl implements CallbackManager {
        public final Map<Integer, Callback> callbacks = new HashMap<>();

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
