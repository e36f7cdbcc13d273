/*
 * Binder-style callback interface that receives a single Bundle result through onResult.
 */
package app.analytics.store;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onResult(Bundle bundle);
}
