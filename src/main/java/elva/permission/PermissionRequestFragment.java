/*
 * Runs runtime-permission requests and activity-for-result launches for a caller, turning the
 * fragment's result callbacks into calls on stored callback objects. The caller sets
 * permissionCallback before a permission request. That callback gets the outcome and is then
 * cleared, so each request is reported once. Intent results go to pendingResult, which
 * launchPermissionIntent sets before starting the activity.
 */
package elva.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import result.PermissionCallback;

public class PermissionRequestFragment extends Fragment {
    public Context activity;
    public ResultCallback<Boolean> permissionCallback;
    public PermissionCallback pendingResult;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // No grant results at all (an interrupted request) count as not granted.
        if (permissionCallback != null) {
            // isGranted starts true only when there is at least one result; the loop clears it at
            // the first entry that is not granted.
            boolean isGranted = grantResults.length > 0;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (!isGranted) {
                ResultCallback<Boolean> resultCallback = permissionCallback;
                Boolean required = Boolean.valueOf(false);

                List<String> permDenied = new ArrayList(); //quyền bị từ chối nhưng vẫn có thể hỏi lại.
                List<String> permDeniedForever = new ArrayList();//quyền bị từ chối và không được hỏi lại.
                List permResult = new ArrayList();//hai nhóm quyền bị từ chối ở trên.

                for (int i = 0; i < grantResults.length; i++) {
                    // A denied permission with no rationale to show counts as denied forever. For
                    // example, results {GRANTED, DENIED} with no rationale for the second put only
                    // that permission in permDeniedForever; granted entries are added to neither
                    // list.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(permissions[i])) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permDenied.add(permissions[i]);
                        }
                    } else {
                        permDeniedForever.add(permissions[i]);
                    }
                }
                // The order is fixed: index 0 holds the denied-forever list and index 1 the
                // re-askable list, so receivers that read by position depend on it.
                permResult.add(permDeniedForever);
                permResult.add(permDenied);
                resultCallback.onResult(required, permResult);
            }
            // onFinish runs whether or not permission was granted; when it was denied, it runs
            // after onResult.
            permissionCallback.onFinish(isGranted);
        }
        permissionCallback = null;
    }

    public void launchPermissionIntent(Intent intent, PermissionCallback callback) {
        pendingResult = callback;
        // The request code is always 0, and onActivityResult ignores it, so every activity result
        // goes to pendingResult.
        super.startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pendingResult is not cleared here, so a later activity result reaches the same callback
        // again.
        if (pendingResult != null) {
            if (resultCode == Activity.RESULT_OK) {
                pendingResult.onSuccess(data);
            } else {
                pendingResult.onFailure();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity stays null until the fragment is created.
        activity = getActivity();
    }
}
