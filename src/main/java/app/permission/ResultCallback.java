package app.permission;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a permission request (app.util.ProcessResultUtil): onResult(granted) when it was
 * granted; on a refusal onDenied(false, refused permissions), which hands the refused permissions
 * on to onPermissionDenied as one group.
 */
public abstract class ResultCallback {
    public void onResult(Object granted) {
        onPermissionGranted(granted);
    }

    public void onPermissionGranted(Object granted) {
    }

    public void onDenied(Object granted, List<?> denied) {
        onPermissionDenied(granted, Collections.singletonList(denied));
    }

    public void onPermissionDenied(Object granted, List<?> groups) {
    }
}
