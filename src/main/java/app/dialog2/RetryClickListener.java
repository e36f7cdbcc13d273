package app.dialog2;

import android.view.View;

import com.galnovo.flipmatch.activity.LauncherActivity;

import app.launcher.LauncherCallback;

/**
 * Click handler for both buttons of RetryNetworkDialog; index 0 means refresh and any other value
 * means quit.
 */
public final class RetryClickListener implements
        View.OnClickListener {
    public final int index;
    public final RetryNetworkDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                RetryNetworkDialog dialog = this.dialog;
                // The host must be a LauncherCallback. Refresh clears the launcher's retry-dialog
                // flag and replaces any queued message 0 with a fresh one, so only one retry is pending.
                RetryNetworkDialog.Host host = dialog.host;
                if (host != null) {
                    LauncherCallback callback = (LauncherCallback) host;
                    callback.activity.retryShowing = false;
                    callback.activity.handler.removeMessages(0);
                    callback.activity.handler.obtainMessage(0).sendToTarget();
                }
                this.dialog.dismiss();
                break;
            }
            default: {
                // Quit clears the retry-dialog flag and finishes the launcher activity. The dialog is
                // dismissed on either path, even without a host.
                RetryNetworkDialog dialog = this.dialog;
                RetryNetworkDialog.Host host = dialog.host;
                if (host != null) {
                    LauncherActivity activity = ((LauncherCallback) host).activity;
                    activity.retryShowing = false;
                    activity.finish();
                }
                this.dialog.dismiss();
                break;
            }
        }
    }

    public RetryClickListener(RetryNetworkDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }
}
