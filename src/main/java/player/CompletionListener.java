/*
 * When playback completes, restarts the activity's player from position 0 unless the player is set
 * to loop. A null player is ignored.
 */
package player;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

/** The dynamic video plays again from the start when it ends. */
public class CompletionListener implements IPlayer.OnCompletionListener {
    public final DynamicVideoPlayActivity activity;

    public CompletionListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        // A looping player is left alone; its restarts are seen by InfoListener as LoopingStart
        // instead.
        if (activity.player != null && !activity.player.isLoop()) {
            activity.player.seekTo(0);
            activity.player.start();
        }
    }
}
