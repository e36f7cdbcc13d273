package player;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

/** The spinner goes once the first frame of the dynamic video is drawn. */
public class RenderingStartListener implements IPlayer.OnRenderingStartListener {
    public final DynamicVideoPlayActivity activity;

    public RenderingStartListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderingStart() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
