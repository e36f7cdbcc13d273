/*
 * Non-cancelable dialog with a refresh button and a quit button, using a fixed layout and style.
 * Once the activity is created, it finds both buttons and gives each a RetryClickListener: index 0
 * for refresh and 1 for quit. Those listeners act through the host field. The window spans the
 * full width, is 300 dp tall and is centered.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.common.DensityUtil;
import app.dialog3.BaseDialogFragment;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StyleRes;

public class RetryNetworkDialog extends BaseDialogFragment {

    public Button refreshButton;
    public Button quitButton;
    /**
     * Must be set before a button is tapped for refresh or quit to reach the launcher.
     * RetryClickListener casts it to LauncherCallback, and with a null host both buttons only
     * dismiss the dialog.
     */
    public Host host;

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_retry_network;
    }

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog;
    }

    @Override
    public boolean canCancel() {
        // Back presses and outside taps cannot close the dialog, so a button is the only way out.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshButton = (Button) findViewById(IdRes.bt_net_refresh);
        quitButton = (Button) findViewById(IdRes.bt_net_quit);
        refreshButton.setOnClickListener(new RetryClickListener(this, 0));
        quitButton.setOnClickListener(new RetryClickListener(this, 1));
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dp2px(300);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public interface Host {

    }
}
