package permission;

import java.util.List;

/**
 * The answer to a permission request (ProcessResultUtil): onResult(granted), and on a denial
 * onPermissionResult(false, [denied permissions]).
 */
public abstract class ResultCallback {
    public abstract void onResult(Object granted);

    public void onPermissionResult(Object granted, List<?> denied) {
        onResultWithList(granted, denied);
    }

    public void onResultWithList(Object granted, List<?> denied) {
    }
}
