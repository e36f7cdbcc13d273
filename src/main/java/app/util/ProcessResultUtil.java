/*
 * Checks each permission against the activity. When all are held, the callback is answered at once
 * with an empty result array. Otherwise a tagged PermissionFragment is added or reused and asks
 * only for the missing ones, and the system's answer goes back through deliver. deliver picks how
 * to report by the callback's type, or else by looking up a method reflectively by name and
 * argument count. Requests do nothing after release clears the activity.
 */
package app.util;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity and reports the answer to a callback.
 * Permissions already held are answered at once; the rest go through a headless fragment that
 * receives the system's answer.
 */
public class ProcessResultUtil {

    /** Per-permission answers. */
    public interface RequestPermissionResultCallback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission, boolean isAlwaysDenied);

        void onTermsDenied(String permission);
    }

    private static final String TAG = "ProcessResultUtil";
    private FragmentActivity activity;

    public ProcessResultUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * callback is a {@link RequestPermissionResultCallback} or one of the app's result callbacks
     * (onResult/onSuccess with a Boolean, onDenied with the denied permissions).
     */
    public void requestPermissions(String[] permissions, Object callback) {
        // After release, or with no array, nothing is asked and the callback is never answered.
        if (activity == null || permissions == null) return;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            // An empty results array yields no denied entries, so deliver reports a grant; a
            // RequestPermissionResultCallback gets onPermissionGranted with the first requested
            // permission.
            deliver(callback, permissions, new int[0]);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed now so the fragment is attached before requestPermissions is called on it
            // below. The tag lets later requests reuse it, so a new request replaces the callback
            // of one still waiting.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.callback = callback;
        fragment.requested = missing.toArray(new String[0]);
        fragment.requestPermissions(fragment.requested, 1);
    }

    public void release() {
        activity = null;
    }

    /**
     * Results line up with permissions by index. For [CAMERA, RECORD_AUDIO] with [GRANTED,
     * DENIED], denied is [RECORD_AUDIO] and granted is false, so a RequestPermissionResultCallback
     * hears onPermissionDenied(RECORD_AUDIO, false).
     */
    static void deliver(Object callback, String[] permissions, int[] grantResults) {
        if (callback == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        boolean granted = denied.isEmpty();
        if (callback instanceof RequestPermissionResultCallback) {
            RequestPermissionResultCallback c = (RequestPermissionResultCallback) callback;
            if (granted) c.onPermissionGranted(permissions.length > 0 ? permissions[0] : null);
            else c.onPermissionDenied(denied.get(0), false);
            return;
        }
        // The reflective tries run in this order and stop at the first method found. Denial names
        // receive (FALSE, denied list); onResult and onSuccess receive the granted flag alone.
        if (!granted && call(callback, "onDenied", Boolean.FALSE, denied)) return;
        if (!granted && call(callback, "onPermissionDenied", Boolean.FALSE, denied)) return;
        // Callbacks that take the refused permissions as a list of lists (first entry: the refused ones).
        if (!granted && call(callback, "onFailure", Boolean.FALSE, java.util.Collections.singletonList(denied))) return;
        if (!granted && call(callback, "onPermissionResult", Boolean.FALSE, java.util.Collections.singletonList(denied))) return;
        if (call(callback, "onResult", granted)) return;
        if (call(callback, "onSuccess", granted)) return;
        if (granted) call(callback, "onPermissionGranted", Boolean.TRUE);
    }

    /**
     * Takes the first public method, inherited ones included, that has this name and parameter
     * count, without checking parameter types; a failed invocation surfaces as
     * IllegalStateException, not false.
     */
    private static boolean call(Object target, String name, Object... args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.invoke(target, args);
                    return true;
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    public static class PermissionFragment extends Fragment {
        Object callback;
        String[] requested;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Cleared before delivering, so a repeated result for this fragment does not reach the
            // same callback twice.
            Object c = callback;
            callback = null;
            // An empty answer comes when the request is interrupted; it is then reported as every
            // requested permission denied.
            if (grantResults.length == 0 && requested != null) {
                permissions = requested;
                grantResults = new int[requested.length];
                java.util.Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
            }
            deliver(c, permissions, grantResults);
        }
    }
}
