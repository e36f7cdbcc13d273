/*
 * Posts to the main looper and shows the update dialog there, only when the current activity is an
 * AbsActivity that isn't finishing; otherwise nothing is shown.
 */
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.common.AppUpdateHelper;

import com.galnovo.common.CommonAppContext;
import com.galnovo.common.arch.AbsActivity;

/** Shows the version update dialog over the screen in front, on the main thread. */
public class UpdateDialogTask implements Runnable {
    private final boolean forceUpdate;
    private final String updateTips;
    private final String updateUrl;

    public UpdateDialogTask(boolean forceUpdate, String updateTips, String updateUrl) {
        this.forceUpdate = forceUpdate;
        this.updateTips = updateTips;
        this.updateUrl = updateUrl;
    }

    @Override
    public void run() {
        // run may be called on any thread; the current activity is looked up when the posted block
        // runs on the main thread, not when run is called.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = CommonAppContext.instance.getCurrentActivity();
            // A forced update can't be dismissed.
            if (activity instanceof AbsActivity && !activity.isFinishing()) {
                // The second argument is the inverse of forceUpdate, so a forced update passes
                // false.
                AppUpdateHelper.INSTANCE.showVersionUpdateDialog(activity, !forceUpdate, updateTips, updateUrl);
            }
        });
    }
}
