/*
 * Shows the activity's loading view when buffering begins and hides it when buffering ends.
 */
package player;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

/** The dynamic video screen's spinner shows while the player buffers. */
public class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
    public final DynamicVideoPlayActivity activity;

    public LoadingStatusListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBegin() {
        // Each callback skips the view when loadingView is null.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Percent and network speed are ignored; the spinner only shows or hides, with no progress
     * figure.
     */
    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
    }

    @Override
    public void onLoadingEnd() {
        // RenderingStartListener, StateChangeListener and ErrorListener hide the same view, so
        // whichever fires first hides it.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
