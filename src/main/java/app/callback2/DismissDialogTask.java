package app.callback2;

import android.app.Dialog;

import com.galnovo.main.activity.SettingActivity;

/**
 * Ends the cache clearing: closes its dialog and shows the new cache size.
 */
public class DismissDialogTask implements Runnable {
    public final SettingActivity activity;
    public final Dialog dialog;

    public DismissDialogTask(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        activity.cacheSizeText.setText(activity.getCacheSize());
    }
}
