/*
 * Holds the launcher activity so it can act as the host of the retry-network dialog.
 */
package app.launcher;

import com.galnovo.flipmatch.activity.LauncherActivity;

import app.dialog2.RetryNetworkDialog;

public class LauncherCallback implements RetryNetworkDialog.Host {

    // 依赖于 activity（在构造时传入）
    public final LauncherActivity activity;

    public LauncherCallback(final LauncherActivity activity) {
        super();
        this.activity = activity;
    }
}
