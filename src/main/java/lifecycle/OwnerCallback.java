/*
 * Receives events about a LifecycleComponent owner and about an Activity, separately.
 */
package lifecycle;

import android.app.Activity;

public interface OwnerCallback {
    void onOwnerEvent(LifecycleComponent owner);

    void onActivity(Activity activity);
}
