package result;

import android.content.Intent;

/** The answer of a screen opened for a permission (PermissionRequestFragment.launchPermissionIntent). */
public interface PermissionCallback {
    void onSuccess(Intent data);

    void onFailure();
}
