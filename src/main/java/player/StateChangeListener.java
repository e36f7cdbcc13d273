/*
 * Maps player state codes onto the activity. initalized stamps elapsedTime, prepared sets
 * initialized, and started hides the loading view. Any other state is ignored.
 */
package player;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

/** Keeps the dynamic video screen's state: when playback was set up, whether it is ready, the spinner. */
public class StateChangeListener implements IPlayer.OnStateChangedListener {
    public final DynamicVideoPlayActivity activity;

    public StateChangeListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int newState) {
        switch (newState) {
            case IPlayer.initalized:
                // InfoListener stamps elapsedTime again at each loop start.
                activity.elapsedTime = System.currentTimeMillis();
                break;
            case IPlayer.prepared:
                // The flag turns true only at prepared, not at the earlier initalized state.
                activity.initialized = true;
                break;
            case IPlayer.started:
                if (activity.loadingView != null) {
                    // The spinner is also hidden by the loading-end, first-frame and error
                    // listeners, so any of them can take it down first.
                    activity.loadingView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
